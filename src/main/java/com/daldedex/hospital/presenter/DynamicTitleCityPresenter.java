/*
 * Fetches title data for a Did, province and city through requestWithCache, and builds a
 * province-and-city picker. When ret is 0, the DynamicTitleEntities goes to onResult; other codes
 * toast the msg, and failures are silent. The picker and the request share only the context.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.daldedex.hospital.callback.DynamicTitleCityCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 动态的标题接口请求 以及城市选择器 的presenter
 */

public class DynamicTitleCityPresenter<T> extends BasePresenter<DynamicTitleCityCallbacks.DynamicTitleCityCallback<T>>{

    CachedHttpClient httpClient;
    Context context;

    public DynamicTitleCityPresenter(Context context, DynamicTitleCityCallbacks.DynamicTitleCityCallback<T> view) {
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
                // A non-zero ret toasts the msg and does not call the view.
                if (dt.getRet() == 0) {
                    ((DynamicTitleCityCallbacks.DynamicTitleCityCallback) view).onResult(dt);
                }else{
                    Toast.makeText(context, dt.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * defaultProvince and defaultCity set the picker's starting selection, and the built picker is
     * returned to the caller.
     */
    public CityPicker createCityPicker(String defaultProvince, String defaultCity){
        // The title and button colours are hex strings, but textColor takes an int, hence
        // Color.parseColor. All three wheels scroll without wrapping, and seven items are visible
        // at a time.
        CityPicker cityPicker = new CityPicker.Builder(context)
                .textSize(20)
                .title("所在地区")
                .titleBackgroundColor("#2196F3")
                .titleTextColor("#FFFFFF")
                .confirTextColor("#FFFFFF")
                .cancelTextColor("#FFFFFF")
                .province(defaultProvince)
                .city(defaultCity)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .onlyShowProvinceAndCity(true)
                .itemPadding(10)
                .build();
        return cityPicker;
    }
}
