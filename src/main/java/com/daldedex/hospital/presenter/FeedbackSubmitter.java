/*
 * Submits a feedback entry and loads feedback history, both over requestWithCache with JSON bodies
 * keyed by lowercase backid and backtype. A submit with ret 0 toasts the msg and sends the Result
 * to onResult. A history load with ret 0 goes to onFeedbackHistoryLoaded. A non-zero ret toasts
 * the msg in both, and failures are silent.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.FeedbackHistoryCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.FeedbackHistoryEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

/**
 * 反馈提交的presenter以及反馈历史的presenter
 */

public class FeedbackSubmitter<T> extends BasePresenter<FeedbackHistoryCallbacks.FeedbackHistoryCallback<T>>{

    CachedHttpClient httpClient;
    Context context;

    public FeedbackSubmitter(Context context, FeedbackHistoryCallbacks.FeedbackHistoryCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    public void submitFeedback(String url, String backId, String backType, String backContent) {
        HashMap<String, String> map = new HashMap<>();
        map.put("backid", backId);
        map.put("backtype", backType);
        map.put("backcontent", backContent);
        // For example, backId "8", backType "1" and backContent "hi" give a body with backid "8",
        // backtype "1" and backcontent "hi".
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getRet() == 0) {
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                    ((FeedbackHistoryCallbacks.FeedbackHistoryCallback) view).onResult(r);
                }else{
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, true, "请稍候...", false);
    }

    /**
     * caid and caType are sent under backid and backtype, the same keys submitFeedback uses, so
     * the history is queried with the same pair of keys that a submission carries.
     */
    public void loadFeedbackHistory(String url, String caid, String caType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("backid", caid);
        map.put("backtype", caType);
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw body is logged at error level under the tag Torch before it is parsed.
                Log.e("Torch", result);
                FeedbackHistoryEntities fe = new Gson().fromJson(result, FeedbackHistoryEntities.class);
                if (fe.getRet() == 0) {
                    // The history goes to its own view method, separate from the onResult used by
                    // submitFeedback.
                    view.onFeedbackHistoryLoaded(fe);
                }else{
                    Toast.makeText(context, fe.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
            }
        }, true, "请稍候...", false);
    }
}
