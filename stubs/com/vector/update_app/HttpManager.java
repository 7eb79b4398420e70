// Stand-in for AppUpdate (com.vector.update_app): the HTTP client that the app hands to the
// update manager (the app's net/OkGoUpdateHttpUtil implements it).
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    /**
     * The library's HttpManager also declares asyncGet; this stub has only asyncPost.
     */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {

        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {

        /** progress runs from 0 to 1; total is the file size in bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
