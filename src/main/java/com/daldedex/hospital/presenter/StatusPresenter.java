/*
 * Looks up three kinds of status for a member, each by posting a small JSON body through one
 * CachedHttpClient and parsing the reply with Gson. A ret of 0 hands the entity to the matching
 * view callback, and any other ret toasts the server message. None of the three reports a network
 * failure to the view.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.UnreadCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AppoUnreadEntities;
import com.daldedex.hospital.entities.AuthStatusEntities;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Three status lookups share one view: the auth status goes to onResult, the notices to
 * onNotifyLoaded and the unread appointments to onAppoUnreadLoaded.
 */
public class StatusPresenter<T> extends BasePresenter<UnreadCallbacks.UnreadCallback<T>> {
    CachedHttpClient client;
    Context context;

    public StatusPresenter(Context context, UnreadCallbacks.UnreadCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadAuthStatus(String url, String memberId) {
        Map<String, String> keyValues = new HashMap<>();
        // The member id is sent under Did here, but under id in the two methods below.
        keyValues.put("Did", memberId);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AuthStatusEntities entities = new Gson().fromJson(result, AuthStatusEntities.class);
                // ret 0 is the only path to onResult. The AuthStatusEntities is cast to T, so T
                // must match what the view expects.
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, false, "请稍候...", false);
    }


    //获取通知消息简单
    public void loadNotify(String url, String memberId, String unread) {
        // memberId goes under id and unread under type, the same keys loadAppointUnread uses, so
        // only the url tells the two requests apart.
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("id", memberId);
        keyValues.put("type", unread);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged before parsing.
                Log.e("mate", result);
                NotifyEntities entities = new Gson().fromJson(result, NotifyEntities.class);
                if (entities.getRet() == 0) {
                    view.onNotifyLoaded(entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failure produces no callback and no toast, whatever body comes with it.
            @Override
            public void onFailure(Throwable throwable, String result) {
                if (result != null && !result.equals("")) {
                }
            }
        }, false, "请稍候...", false);
    }

    /**
     * The body matches loadNotify; the reply is parsed as AppoUnreadEntities and goes to
     * onAppoUnreadLoaded.
     */
    public void loadAppointUnread(String url, String memberId, String unread) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("id", memberId);
        keyValues.put("type", unread);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppoUnreadEntities entities = new Gson().fromJson(result, AppoUnreadEntities.class);
                if (entities.getRet() == 0) {
                    view.onAppoUnreadLoaded(entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request reaches neither the view nor the user.
            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, false, "获取预约...", false);
    }
}
