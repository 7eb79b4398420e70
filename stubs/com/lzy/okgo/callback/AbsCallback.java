/*
 * Stand-in for OkGo 3.x's AbsCallback (com.lzy.net:okgo, not served by any registry): a Callback
 * that ignores the start and the progress and prints an error's cause.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        response.getException().printStackTrace();
    }

    public void downloadProgress(Progress progress) {
    }
}
