/*
 * Stand-in for OkGo 3.x's OkGo (com.lzy.net:okgo, not served by any registry): the entry point that
 * starts GET and POST requests, all sent through one OkHttp client. When the JVM property
 * chief.server (host:port) is set, every request goes to http://<chief.server>, path and query kept.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static final OkGo instance = new OkGo();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("chief.server");
            if (server != null && !server.isEmpty()) {
                HttpUrl target = HttpUrl.get("http://" + server);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme("http").host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }
    }).build();

    public static OkGo getInstance() {
        return instance;
    }

    /** The client needs nothing from the application here. */
    public OkGo init(Application app) {
        // The application is ignored, so requests here work even if init never ran.
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
