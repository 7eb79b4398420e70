/*
 * Loads the appointment list and marks appointments as read, each by posting a JSON body through a
 * CachedHttpClient. loadAppointments hands MineAppointEntities to the view when ret is 0 and
 * toasts the server message otherwise. markRead only logs the reply and gives the view nothing.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.MineAppointCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.MineAppointEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

public class AppointPresenter<T> extends BasePresenter<MineAppointCallbacks.MineAppointCallback<T>> {
    CachedHttpClient client;
    Context context;

    public AppointPresenter(Context context, MineAppointCallbacks.MineAppointCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadAppointments(String url, String memberId, String orderType) {
        Map<String, String> keyValues = new HashMap<>();
        // The memberId argument travels under the key expertId; no memberId key is ever sent.
        keyValues.put("expertId", memberId);
        keyValues.put("orderType", orderType);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate", result);
                MineAppointEntities entities = new Gson().fromJson(result, MineAppointEntities.class);
                // ret 0 is the only path to the view; any other ret shows the server's msg and
                // leaves the view untouched.
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                // A failure that still carries a non-empty body is parsed like a success: with ret
                // 0 the view gets it, while any other ret is dropped without a toast.
                if (result != null && !result.equals("")) {
                    MineAppointEntities entities = new Gson().fromJson(result, MineAppointEntities.class);
                    if (entities.getRet() == 0) {
                        view.onResult((T) entities);
                    }
                }
            }
        }, false, "获取预约...", false);
    }

    /**
     * Neither the view nor the user hears about success or failure; the reply or the error is only
     * logged. The three ids go into the body unchanged under readid, readtype and poid.
     */
    public void markRead(String url,final String readid,final String readtype,final String poid) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("readid",readid);
        keyValues.put("readtype",readtype);
        keyValues.put("poid",poid);
        String jsonData = new Gson().toJson(keyValues);
        Log.e("mate", jsonData);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate", result);
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                Log.e("mate","标记已读错误");
            }
        }, false, "获取预约...", false);
    }

}
