/*
 * Sends a verification code for a Mid and Did pair to the given URL as a JSON body and reports the
 * outcome. The server's ret field decides: 0 shows its message and passes the Result to the view
 * callback, any other value only shows the message, and transport failures show a fixed error
 * toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.VerificationCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class VerificationPresenter<T> extends BasePresenter<VerificationCallbacks.VerificationCallback<T>> {

    CachedHttpClient httpClient;
    Context context;

    public VerificationPresenter(Context context, VerificationCallbacks.VerificationCallback<T> callback){
        httpClient=new CachedHttpClient(context);
        this.view=callback;
        this.context=context;
    }

    public void submitVerification(String url,String Mid, String Did, String verification){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("Mid",Mid);
        hashMap.put("Did",Did);
        hashMap.put("verification",verification);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r=new Gson().fromJson(result,Result.class);
                if(r.getRet()==0){
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                    // The cast to T is unchecked, so the view's T must accept a Result.
                    view.onResult((T)r);
                }else {
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                Toast.makeText(context,"提交错误",Toast.LENGTH_SHORT).show();
            }
        }, true,"请稍候...",false);
    }

}
