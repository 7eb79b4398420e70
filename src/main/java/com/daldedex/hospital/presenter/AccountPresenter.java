/*
 * Sends account requests on behalf of a view. Each method turns its arguments into a JSON object
 * with Gson and sends it through CachedHttpClient, then parses the reply. When ret is 0, the
 * parsed object goes to the view; any other ret shows the server's msg in a short Toast. The view
 * and context given to the constructor are used in every callback, so the presenter holds them for
 * its lifetime.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.VerifyCodeCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.CodeEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class AccountPresenter<T> extends BasePresenter<VerifyCodeCallbacks.VerifyCodeCallback<T>> {
    CachedHttpClient api;
    Context context;
    public AccountPresenter(Context context, VerifyCodeCallbacks.VerifyCodeCallback<T> view){
        api = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }
    public void sendVerifyCode(String url,String phone){
        HashMap<String,String> map = new HashMap<>();
        map.put("DPhone",phone);
        // Type is always "1" here, so with phone "123" the body is {"DPhone":"123","Type":"1"},
        // with the keys in whatever order the HashMap gives.
        map.put("Type","1");
        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                CodeEntities codeEntities = new Gson().fromJson(data,CodeEntities.class);
                if(codeEntities.getRet() == 0){
                    view.onCodeResult(codeEntities);
                }else
                    Toast.makeText(context,codeEntities.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }

    public void resetPassword(String url,String phone,String newpasswd,String type){
        HashMap<String,String> map = new HashMap<>();
        // These keys are lower case, unlike DPhone in sendVerifyCode, so each must be kept exactly
        // as written.
        map.put("phone",phone);
        map.put("newpasswd",newpasswd);
        map.put("type",type);
        String to = new Gson().toJson(map);
        api.requestWithCache(url, to, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable e, String cache) {

            }

            @Override
            public void onSuccess(String data) {
                Log.e("mate",data);
                Result result = new Gson().fromJson(data,Result.class);
                if(result.getRet() == 0){
                    // Only the shared Result fields are parsed, and that Result is passed to
                    // onResult cast to the view's type parameter.
                    view.onResult((T) result);
                }else
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }
}
