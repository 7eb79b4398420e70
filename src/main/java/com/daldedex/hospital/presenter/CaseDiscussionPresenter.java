/*
 * Loads case-discussion details by aid and ends a discussion for a Did and Aid, both through
 * CachedHttpClient.requestWithCache with JSON bodies built by Gson. When ret is 0, loaded details
 * reach onResult as T and the end result reaches onResultReceived; other codes toast the server's
 * msg. The Activity that is held serves both to build the client and as the context for toasts.
 */
package com.daldedex.hospital.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.DiscussionCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.CaseDiscussionEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 病例讨论详情页 网络请求
 */

public class CaseDiscussionPresenter<T> extends BasePresenter<DiscussionCallbacks.DiscussionCallback<T>> {

    CachedHttpClient httpClient;
    Activity activity;

    public CaseDiscussionPresenter(Activity activity, DiscussionCallbacks.DiscussionCallback<T> view) {
        httpClient = new CachedHttpClient(activity);
        this.view = view;
        this.activity = activity;
    }

    public void loadDiscussionDetail(String url, String aid) {
        HashMap<String, String> map = new HashMap<>();
        // The key is lowercase aid here but capitalised Aid in endDiscussion. Each is sent exactly
        // as written.
        map.put("aid", aid);
        // For example, aid "9" produces {"aid":"9"}.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CaseDiscussionEntities cde = new Gson().fromJson(result, CaseDiscussionEntities.class);
                if (cde.getRet() == 0) {
                    // The parsed entity is handed to the view as its T.
                    view.onResult((T) cde);
                }else{
                    Toast.makeText(activity, cde.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
                CaseDiscussionEntities cde;
                // A failure that still carries a non-empty body is parsed like a success. Only ret
                // 0 is delivered; any other code is dropped without a toast.
                if (result != null && !result.equals("")) {
                    cde = new Gson().fromJson(result, CaseDiscussionEntities.class);
                    if (cde.getRet() == 0) {
                        view.onResult((T) cde);
                    }
                }
            }
        }, true, "获取讨论详情...", false);
    }

    public void endDiscussion(String url, String did, String aid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Did", did);
        map.put("Aid", aid);
        // The body holds both keys; for example, did "3" and aid "9" give Did "3" and Aid "9".
        // HashMap does not fix the key order in the JSON.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getRet() == 0) {
                    // The view is notified before the toast with the server's msg.
                    view.onResultReceived(r);
                    Toast.makeText(activity, r.getMsg(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, r.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
                // A transport failure shows a fixed message, and onResultReceived is not called.
                Toast.makeText(activity, "提交错误", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍候...", false);
    }
}
