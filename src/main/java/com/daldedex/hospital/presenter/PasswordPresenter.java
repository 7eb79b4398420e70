/*
 * Sends a password change for a member and passes the server's Result to the view. The body
 * carries the old password, the new one and its repeat; the code does not compare the two new
 * values itself before sending. On ret 0 the message is toasted and then the view is told;
 * otherwise only the message is toasted.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.PasswordCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

public class PasswordPresenter<T> extends BasePresenter<PasswordCallbacks.PasswordCallback<T>> {
    CachedHttpClient client;
    Context context;

    public PasswordPresenter(Context context, PasswordCallbacks.PasswordCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void changePassword(String url, String memberId, String oldPassword, String newPassword, String verifyPassword) {
        Map<String, String> keyValues = new HashMap<>();
        // memberId is sent under the key loginId, with loginType fixed at "1" below.
        keyValues.put("loginId", memberId);
        keyValues.put("oldpwd", oldPassword);
        keyValues.put("newpwd", newPassword);
        keyValues.put("repwd", verifyPassword);
        keyValues.put("loginType", "1");
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result entities = new Gson().fromJson(result, Result.class);
                if (entities.getRet() == 0) {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request gives neither a toast nor a callback.
            @Override
            public void onFailure(Throwable throwable, String result) {
            }
        }, true, "请稍候...", false);
    }

}
