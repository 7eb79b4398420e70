/*
 * Loads the notice list for an id and type and marks single notices read, each by posting a JSON
 * body through a CachedHttpClient. loadNotices gives NotifyEntities with ret 0 to the view and
 * toasts any other msg. markAsRead reports nothing to the view and only logs on failure.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.NotifyCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

public class NotifyPresenter<T> extends BasePresenter<NotifyCallbacks.NotifyCallback<T>> {
    CachedHttpClient client;
    Context context;

    public NotifyPresenter(Context context, NotifyCallbacks.NotifyCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadNotices(String url,final String mid,final String etype) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("id", mid);
        keyValues.put("type", etype);
        // readAll is always sent as "5", whatever the arguments are.
        keyValues.put("readAll", "5");
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NotifyEntities entities = new Gson().fromJson(result, NotifyEntities.class);
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                // A failure that still carries a non-empty body is parsed, and with ret 0 the view
                // gets it just as on success. A non-zero ret here is dropped without a toast.
                if (result != null && !result.equals("")) {
                    NotifyEntities entities = new Gson().fromJson(result, NotifyEntities.class);
                    if (entities.getRet() == 0) {
                        view.onResult((T) entities);
                    }
                }
            }
        }, true, "请稍候...", false);
    }

    /**
     * The three arguments go into the body unchanged under readid, readtype and tokenid, and a
     * successful reply is ignored.
     */
    public void markAsRead(String url,final String readid,final String readtype,final String tokenid) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("readid",readid);
        keyValues.put("readtype",readtype);
        keyValues.put("tokenid",tokenid);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(Throwable throwable, String result) {
            // Only the log records a failure; the user sees nothing.
            Log.e("mate","标记已读错误");
            }
        }, false, "获取预约...", false);
    }
}
