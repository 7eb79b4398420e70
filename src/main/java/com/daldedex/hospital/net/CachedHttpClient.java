/*
 * Sends POST requests with a JSON body through OkHttpUtils' OkHttp client and answers on the main
 * thread. Each call is tracked and may show a dialog, and both outcomes go through deliver, which
 * untracks the call, closes the dialog and runs the callback unless the call was cancelled.
 * Successful bodies go into a map shared by all instances, keyed by url and body, and come back as
 * onFailure's fallback. cancelRequests cancels every call this instance still tracks.
 */
package com.daldedex.hospital.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldedex.hospital.callback2.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to the backend and answers on the main thread. While a request runs it may
 * show a progress dialog; with the cache on, the last good reply for the same url and body is
 * handed to onFailure when the network fails.
 */
public class CachedHttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so a reply stored by one client serves another client's failure for the same key;
     * entries are never removed.
     */
    private static final Map<String, String> cache = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized because calls are added on the caller's thread and removed on the main thread.
     */
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public CachedHttpClient(Context context) {
        this.context = context;
    }

    public void requestWithCache(String url, String jsonBody, final ResponseCallback<String> callback,
                                 boolean showDialog, String dialogMessage, final boolean useCache) {
        // The newline separates url from body: url "u" with body "{}" gives the key "u\n{}".
        final String key = url + "\n" + jsonBody;
        // A ProgressDialog needs an activity window, so any other context gets no dialog even when
        // showDialog is true.
        final ProgressDialog dialog = showDialog && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage(dialogMessage);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, jsonBody)).build();
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                deliver(call, dialog, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e, useCache ? cache.get(key) : null);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                // Only successful replies are stored; an error reply leaves the last good one in
                // place as the fallback.
                if (ok && useCache) {
                    synchronized (cache) {
                        cache.put(key, body);
                    }
                }
                deliver(call, dialog, new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            // An unsuccessful status becomes an IOException whose message is "HTTP
                            // " followed by the body.
                            callback.onFailure(new IOException("HTTP " + body), useCache ? cache.get(key) : null);
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Call call, final ProgressDialog dialog, final Runnable answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                calls.remove(call);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Checked after the dialog is closed, so a cancelled call still clears its dialog
                // but never reaches the callback.
                if (!call.isCanceled()) {
                    answer.run();
                }
            }
        });
    }

    /** Cancels the requests started through this client; their callbacks are not called. */
    public void cancelRequests() {
        // Iterating a synchronized list needs its own lock to keep concurrent removals out.
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
