/*
 * Stand-in for the okhttputils library's OkHttpUtils (not served by any registry): holds the app's
 * shared OkHttp client, with its timeout and optional request log. The client is built on OkGo's
 * stand-in, so the chief.server setting points its requests at this machine too.
 */
package com.zhy.http.okhttp;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils instance = new OkHttpUtils();
    private boolean debug;
    private String tag;
    private OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (debug) {
                Log.d(tag, request.method() + " " + request.url());
            }
            return chain.proceed(request);
        }
    }).build();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /** The client needs nothing from the context here. */
    public OkHttpUtils init(Context context) {
        return this;
    }

    /** When debug is on, each request is logged under tag. */
    public OkHttpUtils debug(boolean debug, String tag) {
        this.debug = debug;
        this.tag = tag;
        return this;
    }

    /** Connect, read and write timeouts, in milliseconds. */
    public OkHttpUtils timeout(long milliseconds) {
        client = client.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS)
                .readTimeout(milliseconds, TimeUnit.MILLISECONDS)
                .writeTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
