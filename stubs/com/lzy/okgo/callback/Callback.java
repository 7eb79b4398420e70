/*
 * Stand-in for OkGo 3.x's Callback (com.lzy.net:okgo, not served by any registry): what a request
 * tells its caller. convertResponse runs on OkHttp's thread, the rest on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
