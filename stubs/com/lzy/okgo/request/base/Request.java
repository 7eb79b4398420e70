/*
 * Stand-in for OkGo 3.x's Request (com.lzy.net:okgo, not served by any registry): the url and
 * parameters of one call, run on OkGo's OkHttp client; the callback hears of it on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    /** Text parameters: the query of a GET, the form fields of a POST. */
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /** Sets key to value, replacing its earlier values unless isReplace is false. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            if (isReplace.length == 0 || isReplace[0]) {
                urlParams.remove(key);
            }
            add(urlParams, key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addUrlParams(String key, List<String> values) {
        for (String value : values) {
            params(key, value, false);
        }
        return (R) this;
    }

    protected static <V> void add(Map<String, List<V>> map, String key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request. The callback's onStart, downloadProgress, then onSuccess or onError (on a
     * network failure, an HTTP error code, or a body convertResponse can't read) run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    response = Response.success(callback.convertResponse(raw));
                } catch (Throwable t) {
                    response = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(main, callback, response);
            }
        });
    }

    private void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
