/*
 * Fetches title data for a given Did, province and city by sending a three-key JSON body through
 * requestWithCache. When ret is 0, the DynamicTitleEntities goes to onResult; other codes toast
 * the msg, and failures do nothing. The request and its handling match
 * DynamicTitleCityPresenter.loadDynamicTitles, with no picker here.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.DynamicTitleCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 动态的标题接口请求
 */

public class DynamicTitleLoader<T> extends BasePresenter<DynamicTitleCallbacks.DynamicTitleCallback<T>>{

    CachedHttpClient httpClient;
    Context context;

    public DynamicTitleLoader(Context context, DynamicTitleCallbacks.DynamicTitleCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    public void loadDynamicTitles(String url, String did, String province, String city) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Did", did);
        map.put("province", province);
        map.put("city", city);
        // For example, did "2", province "P" and city "C" give a body with Did, province and city
        // set to those values.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DynamicTitleEntities dt = new Gson().fromJson(result, DynamicTitleEntities.class);
                // Only ret 0 reaches the view; any other code shows just the toast.
                if (dt.getRet() == 0) {
                    ((DynamicTitleCallbacks.DynamicTitleCallback) view).onResult(dt);
                }else{
                    Toast.makeText(context, dt.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, false, "请稍候...", false);
    }
}
