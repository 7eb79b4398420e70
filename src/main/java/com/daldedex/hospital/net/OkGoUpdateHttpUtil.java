/*
 * Adapts the update manager's HttpManager contract onto OkGo requests by forwarding each OkGo
 * callback to the matching update-app callback. asyncPost sends the params as a form POST and
 * hands back the body text. download streams a GET into path/fileName and reports its start, its
 * progress, the finished File or an error message.
 */
package com.daldedex.hospital.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * The update manager's HTTP through OkGo: the version check with form params, and the apk download.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        // Each map entry becomes a form field of the POST, and the reply body is delivered as a
        // String.
        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // String.valueOf turns a null exception message into the text "null", so the
                // update manager always receives a non-null string.
                callBack.onError(String.valueOf(response.getException().getMessage()));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // The OkGo FileCallback is written fully qualified because the update manager's
        // FileCallback parameter shares the simple name. It writes the download to fileName inside
        // the path directory.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                callback.onBefore();
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1 of totalSize, for example 0.25 after 2,500,000 of
                // 10,000,000 bytes.
                callback.onProgress(progress.fraction, progress.totalSize);
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(String.valueOf(response.getException().getMessage()));
            }
        });
    }
}
