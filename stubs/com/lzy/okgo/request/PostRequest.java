/*
 * Stand-in for OkGo 3.x's PostRequest (com.lzy.net:okgo, not served by any registry): a POST of
 * form fields, sent as a multipart body with the files when any file is added.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            fileParams.remove(key);
            add(fileParams, key, file);
        }
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File file : files) {
            add(fileParams, key, file);
        }
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }
}
