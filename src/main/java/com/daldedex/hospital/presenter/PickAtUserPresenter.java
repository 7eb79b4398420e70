/*
 * Fetches the specialists for one member so the @-mention picker can list them. It posts {"Mid":
 * Mid} through the cached HTTP client and parses the reply as SpecialistEntities. The view gets
 * the result only when ret is 0; otherwise the server message is toasted, and failures are
 * ignored.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.PickAtUserCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class PickAtUserPresenter<T> extends BasePresenter<PickAtUserCallbacks.PickAtUserCallback<T>> {
    CachedHttpClient api;
    Context context;
    public PickAtUserPresenter(Context context, PickAtUserCallbacks.PickAtUserCallback<T> view){
        api = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }
    public void loadSpecialist(String url,String Mid){
        HashMap<String,String> map = new HashMap<>();
        map.put("Mid",Mid);
        String to = new Gson().toJson(map);
        // The first boolean is true here, unlike the otherwise identical request in
        // AllSpecialistPresenter.
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                Log.e("mate",data);
                SpecialistEntities specialistEntities = new Gson().fromJson(data,SpecialistEntities.class);
                if(specialistEntities.getRet() == 0){
                    // The unchecked cast requires T to be SpecialistEntities or a supertype of it.
                    view.onResult((T) specialistEntities);
                }else
                    Toast.makeText(context,specialistEntities.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }
}
