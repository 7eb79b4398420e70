/*
 * Checks, adds and removes a collect entry identified by Mid, CAid and CAType. Each of the three
 * is one requestWithCache call with the same three-key JSON body. The status check sends
 * CollectStatusEntities to onResult, while add and cancel toast the msg and then send a Result to
 * onResultReceived. In all three, a non-zero ret toasts the msg, and a failure produces neither a
 * toast nor a callback.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.CollectCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.CollectStatusEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class CollectManager<T> extends BasePresenter<CollectCallbacks.CollectCallback<T>>{

    CachedHttpClient httpClient;
    Context context;

    public CollectManager(Context context, CollectCallbacks.CollectCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    /**
     * For example, mid "1", caid "20" and caType "2" give a body with Mid "1", CAid "20" and
     * CAType "2".
     */
    public void loadCollectStatus(String url, String mid, String caid, String caType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Mid", mid);
        map.put("CAid", caid);
        map.put("CAType", caType);
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CollectStatusEntities status = new Gson().fromJson(result, CollectStatusEntities.class);
                if (status.getRet() == 0) {
                    // Only ret 0 reaches the view, and the status object is handed over as its T.
                    view.onResult((T) status);
                }else{
                    Toast.makeText(context, status.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * The body is identical to the one loadCollectStatus sends; only the url and the handling of
     * the reply differ.
     */
    public void addCollect(String url, String mid, String caid, String caType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Mid", mid);
        map.put("CAid", caid);
        map.put("CAType", caType);
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getRet() == 0) {
                    // The toast comes before the view is notified.
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResultReceived(r);
                }else{
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * This mirrors addCollect line for line. The url passed in is the only thing that
     * distinguishes the two requests.
     */
    public void cancelCollect(String url, String mid, String caid, String caType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Mid", mid);
        map.put("CAid", caid);
        map.put("CAType", caType);
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getRet() == 0) {
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResultReceived(r);
                }else{
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, false, "请稍候...", false);
    }
}
