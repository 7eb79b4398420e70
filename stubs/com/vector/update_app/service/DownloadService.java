// Stand-in for AppUpdate (com.vector.update_app): the apk download. The library runs it in an
// Android service; here it runs through the app's HttpManager, which already works off the main
// thread, and reports start, size, progress and the finished file (or an error) to the callback.
// Installing the apk is the device's part and is left out.
package com.vector.update_app.service;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {

        void onStart();

        void setMax(long totalSize);

        void onProgress(float progress, long totalSize);

        /** Returns whether the apk is to be installed. */
        boolean onFinish(File file);

        void onError(String msg);
    }

    public static void download(UpdateAppBean updateApp, HttpManager httpManager, String targetPath,
                                final DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        httpManager.download(url, targetPath, fileName, new HttpManager.FileCallback() {
            long max = -1;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (total != max) {
                    max = total;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                // The answer onFinish returns goes unused here; in the library, true lets the
                // service go on to install the apk.
                callback.onFinish(file);
            }
        });
    }
}
