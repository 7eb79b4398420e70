/*
 * Sends a Mid and a keyword through requestWithCache and passes the parsed SpecialistEntities to
 * onResult when ret is 0. Any other ret toasts the server's msg. Failures produce neither a toast
 * nor a callback, so the view keeps whatever it last showed.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.SpecialistCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 按关键字搜索专家的presenter
 */

public class SpecialistSearch<T> extends BasePresenter<SpecialistCallbacks.SpecialistCallback<T>>{

    CachedHttpClient httpClient;
    Context context;

    public SpecialistSearch(Context context, SpecialistCallbacks.SpecialistCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    public void searchSpecialists(String url, String mid, String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Mid", mid);
        map.put("KeyWord", keyword);
        // For example, mid "4" and keyword "heart" give a body with Mid "4" and KeyWord "heart".
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SpecialistEntities se = new Gson().fromJson(result, SpecialistEntities.class);
                // Only ret 0 reaches the view, with the entity passed through the raw callback
                // type.
                if (se.getRet() == 0) {
                    ((SpecialistCallbacks.SpecialistCallback) view).onResult(se);
                }else{
                    Toast.makeText(context, se.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {

            }
        }, false, "请稍候...", false);
    }
}
