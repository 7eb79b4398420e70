/*
 * Requests one page of a list filtered by sid, province and city, and hands the parsed
 * DynamicEntities to the view. Every outcome reaches onResult exactly once, so the view must
 * accept a null argument.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.DynamicListCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.DynamicEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 动态内容列表的请求
 */

public class DynamicListLoader<T> extends BasePresenter<DynamicListCallbacks.DynamicListCallback<T>> {

    CachedHttpClient httpClient;
    Context context;

    public DynamicListLoader(Context context, DynamicListCallbacks.DynamicListCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    /**
     * pageno is sent as the string it arrives as, with no arithmetic here, so page counting stays
     * with the caller.
     */
    public void loadDynamics(String url, String sid, String province, String city, String pageno) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("province", province);
        map.put("pageno", pageno);
        map.put("city", city);
        // For example, sid "5", province "P", city "C" and pageno "2" give a four-key JSON object
        // with those values.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DynamicEntities de = new Gson().fromJson(result, DynamicEntities.class);
                // ret 0 reaches the view with its data. Other codes show the message, and the view
                // gets null so that it stops its spinner and footer.
                if (de.getRet() == 0) {
                    ((DynamicListCallbacks.DynamicListCallback) view).onResult(de);
                } else {
                    // The toast comes before the null callback.
                    Toast.makeText(context, de.getMsg(), Toast.LENGTH_SHORT).show();
                    ((DynamicListCallbacks.DynamicListCallback) view).onResult(null);
                }
            }

            // Failures show no toast; the view gets null.
            @Override
            public void onFailure(Throwable ex, String result) {
                ((DynamicListCallbacks.DynamicListCallback) view).onResult(null);
            }
        }, false, "请稍候...", false);
    }
}
