// Stand-in for AppUpdate (com.vector.update_app): checks the update url through the app's
// HttpManager, has the UpdateCallback parse the reply and tell a new version from none, and
// downloads the new apk through the same HttpManager (service.DownloadService).
package com.vector.update_app;

import android.app.Activity;

import com.vector.update_app.service.DownloadService;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final HttpManager httpManager;
    private final String updateUrl;
    private final Map<String, String> params;
    private final String targetPath;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        params = builder.params;
        targetPath = builder.targetPath != null ? builder.targetPath : builder.activity.getCacheDir().getAbsolutePath();
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                updateApp = callback.parseJson(result);
                if (updateApp != null && updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp();
            }
        };
        httpManager.asyncPost(updateUrl, params, answer);
    }

    /** Downloads the apk that the last check found into the target path. */
    public void download(DownloadService.DownloadCallback callback) {
        DownloadService.download(updateApp, httpManager, targetPath, callback);
    }

    public static class Builder {

        Activity activity;
        HttpManager httpManager;
        String updateUrl;
        Map<String, String> params = new HashMap<>();
        String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The app always posts its check, the only way stood in here. */
        public Builder setPost(boolean post) {
            // The flag is ignored here; in the library, false sends the check through asyncGet
            // instead.
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /**
         * Nothing is checked here, while the library's build throws NullPointerException when the
         * activity, HttpManager or update url is missing.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
