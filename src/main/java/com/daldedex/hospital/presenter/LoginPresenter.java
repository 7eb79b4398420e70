/*
 * Drives sign-in, registration and verification-code requests for a phone number, each posting a
 * JSON body through one CachedHttpClient. login and register pass their parsed reply to onResult,
 * and sendCode passes a CodeEntities to onCodeResult, in each case only when ret is 0. Otherwise
 * the server message is toasted. cancelRequests hands cancellation to that same shared client.
 */
package com.daldedex.hospital.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.SmsCodeCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.CodeEntities;
import com.daldedex.hospital.entities.LoginEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter<T> extends BasePresenter<SmsCodeCallbacks.SmsCodeCallback<T>> {
    CachedHttpClient client;
    Context context;

    public LoginPresenter(Context context, SmsCodeCallbacks.SmsCodeCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    /**
     * The caller's loadingDialog is dismissed here only on a non-zero ret or a failure; on success
     * it is left open for the view.
     */
    public void login(String url, String phoneNumber, String verifyCode, ProgressDialog loadingDialog) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("DPhone", phoneNumber);
        // The verification code is sent under the password key DPwd, with DType and logintype
        // fixed at "1".
        keyValues.put("DPwd", verifyCode);
        keyValues.put("DType", "1");
        // The push token is read from the Tencent XG push config at call time, so the current
        // token rides along with every login.
        keyValues.put("pushtoken", XGPushConfig.getToken(context.getApplicationContext()));
        keyValues.put("logintype", "1");
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoginEntities entities = new Gson().fromJson(result, LoginEntities.class);
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                // On failure the toast comes first and then the dialog is closed; the non-zero-ret
                // branch above does the reverse.
                Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        }, false, "正在登录...", false);
    }

    /**
     * Unlike login, no push token or logintype is sent, and the server message is toasted before
     * the view gets the Result.
     */
    public void register(String url, final String phoneNumber, String verifyCode) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("DPhone", phoneNumber);
        keyValues.put("DType", "1");
        keyValues.put("DPwd", verifyCode);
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

            // A failed registration is reported to neither the view nor the user.
            @Override
            public void onFailure(Throwable throwable, String result) {
            }
        }, true, "正在注册...", false);
    }

    /**
     * Only DPhone is sent. The CodeEntities reply goes to onCodeResult rather than onResult, which
     * keeps it apart from a login or registration result in the view.
     */
    public void sendCode(String url, String phoneNumber) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("DPhone", phoneNumber);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CodeEntities entities = new Gson().fromJson(result, CodeEntities.class);
                if (entities.getRet() == 0) {
                    view.onCodeResult(entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, true, "请稍候...", false);
    }


    public void cancelRequests() {
        client.cancelRequests();
    }
}
