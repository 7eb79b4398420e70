// Stand-in for the Baidu location SDK (com.baidu.location). There is no location device here:
// the client starts but never gets a fix, so no listener is called and the app keeps its
// default city.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void start() {
    }
}
