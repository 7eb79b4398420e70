/*
 * Loads the specialist list for one member through the cached HTTP client and routes the parsed
 * result to the view held by BasePresenter. The request body is a one-field JSON object built with
 * Gson, and the reply is parsed as SpecialistEntities before the ret check.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.AllSpecialistCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends {"Mid": memberId}. Only ret == 0 results reach the view; other codes become a toast.
 */
public class AllSpecialistPresenter<T> extends BasePresenter<AllSpecialistCallbacks.AllSpecialistCallback<T>> {
    CachedHttpClient client;
    Context context;

    /**
     * The callback becomes BasePresenter's view, and the context is kept so failures reported by
     * the server can be toasted.
     */
    public AllSpecialistPresenter(Context context, AllSpecialistCallbacks.AllSpecialistCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadSpecialist(String url, String memberId) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("Mid", memberId);
        // For memberId "42", Gson produces {"Mid":"42"}.
        String jsonData = new Gson().toJson(keyValues);
        // The wait message and the last flag match the same call in PickAtUserPresenter, and the
        // first boolean is false here where that presenter passes true.
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw body before parsing, so it appears even when parsing throws.
                Log.e("mate", result);
                SpecialistEntities entities = new Gson().fromJson(result, SpecialistEntities.class);
                if (entities.getRet() == 0) {
                    // The cast is unchecked, so T must be SpecialistEntities or a supertype of it.
                    // A mismatch only surfaces where the view uses the value.
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failure produces no view callback and no toast.
            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, false, "请稍候...", false);
    }

}
