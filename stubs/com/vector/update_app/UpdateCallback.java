// Stand-in for AppUpdate (com.vector.update_app): what the app does with the version check:
// parse the server's reply, and act on a new version or on none.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void onBefore() {
    }

    protected void onAfter() {
    }

    protected void noNewApp() {
    }
}
