/*
 * Loads data for a RecommendCallback view through CachedHttpClient. loadLabels asks for the labels
 * of a Did, and loadRecommendations asks by two department levels. Each request body is a JSON
 * object built with Gson, and each reply is parsed into its own entity type. When ret is 0, the
 * result goes to a separate view method for each request; otherwise the msg is shown as a Toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.RecommendCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.LabelEntities;
import com.daldedex.hospital.entities.RecommendEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class LabelPresenter<T> extends BasePresenter<RecommendCallbacks.RecommendCallback<T>> {
    CachedHttpClient api;
    Context context;
    public LabelPresenter(Context context, RecommendCallbacks.RecommendCallback<T> view){
        api = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    public void loadLabels(String url,String Did){
        HashMap<String,String> map = new HashMap<>();
        map.put("Did",Did);
        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                // Logs the raw reply at error level under the tag HospitalLabel before parsing it.
                Log.e("HospitalLabel",data);
                LabelEntities labelEntities = new Gson().fromJson(data,LabelEntities.class);
                if(labelEntities.getRet() == 0){
                    // LabelEntities reaches the view through the generic onResult, cast to T,
                    // while recommendations go to onRecommendLoaded, so one view can tell the two
                    // replies apart.
                    view.onResult((T) labelEntities);
                }else
                    Toast.makeText(context,labelEntities.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"正在获取标签...",false);
    }

    public void loadRecommendations(String url,String level1Department,String level2Department){
        HashMap<String,String> map = new HashMap<>();
        // Both department values go into the body as given: with "A" and "B" the body is
        // {"Level1Department":"A","Level2Department":"B"}.
        map.put("Level1Department",level1Department);
        map.put("Level2Department",level2Department);
        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                RecommendEntities recommendEntities = new Gson().fromJson(data,RecommendEntities.class);
                if(recommendEntities.getRet() == 0){
                    view.onRecommendLoaded(recommendEntities);
                }else
                    Toast.makeText(context,recommendEntities.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },false,"请稍候...",false);
    }

}
