/*
 * Loads and saves a Did's practice details for a PracticeCallback view through CachedHttpClient.
 * loadPractice is the only method that reads the cache: on failure it parses the cached body
 * instead, so the view can still show the last known reply. savePractice sends five values and
 * reports the reply to onResultReceived. Both methods show the server's msg as a Toast when ret is
 * not 0.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.PracticeCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.PracticeEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class PracticePresenter<T> extends BasePresenter<PracticeCallbacks.PracticeCallback<T>> {
    CachedHttpClient api;
    Context context;
    public PracticePresenter(Context context,PracticeCallbacks.PracticeCallback<T> view){
        api = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }
    public void loadPractice(String url,String Did){
        HashMap<String,String> map = new HashMap<>();
        map.put("Did",Did);
        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {
                // Treats null and "" alike: with no cached body there is no callback and no Toast.
                // A cached body whose ret is not 0 is ignored rather than shown.
                if(cache != null && !cache.equals("")){
                    PracticeEntities practiceEntities = new Gson().fromJson(cache,PracticeEntities.class);
                    if(practiceEntities.getRet() == 0){
                        view.onResult((T) practiceEntities);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                PracticeEntities practiceEntities = new Gson().fromJson(data,PracticeEntities.class);
                if(practiceEntities.getRet() == 0){
                    // Fresh and cached replies reach the view through the same onResult call, so
                    // the view cannot tell which one it got.
                    view.onResult((T) practiceEntities);
                }else
                    Toast.makeText(context,practiceEntities.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }

    public void savePractice(String url,String Did,String Experience,String Identity,String Achievement,String GoodAt){
        HashMap<String,String> map = new HashMap<>();
        map.put("Did",Did);
        map.put("Experience",Experience);
        map.put("Identity",Identity);
        map.put("Achievement",Achievement);
        // The GoodAt argument is sent under the key DBeGoodAt, while the other four keys match
        // their parameter names.
        map.put("DBeGoodAt",GoodAt);

        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data,Result.class);
                if(result.getRet() == 0){
                    // The msg is shown on success too, before onResultReceived, so the user sees
                    // the server's text in both branches.
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
                    view.onResultReceived(result);
                }else
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }
}
