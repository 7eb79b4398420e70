/*
 * Stand-in for the okhttputils library's OkHttpUtils (not served by any registry): holds the app's
 * shared OkHttp client, with its timeout and optional request log. When the JVM property
 * chief.server (host:port) is set, every request goes to http://<chief.server>, path and query kept.
 */
package com.zhy.http.okhttp;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils instance = new OkHttpUtils();
    private boolean debug;
    private String tag;
    private OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("chief.server");
            if (server != null && !server.isEmpty()) {
                HttpUrl target = HttpUrl.get("http://" + server);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme("http").host(target.host()).port(target.port()).build()).build();
            }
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
