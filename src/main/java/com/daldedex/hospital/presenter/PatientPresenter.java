/*
 * Fetches one patient's details by id and passes the parsed PatientDetails to the view. The reply
 * is logged, parsed with Gson and delivered on ret 0; any other ret shows the server message as a
 * toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.PatientCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.PatientDetails;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

public class PatientPresenter<T> extends BasePresenter<PatientCallbacks.PatientCallback<T>> {
    CachedHttpClient client;
    Context context;

    public PatientPresenter(Context context, PatientCallbacks.PatientCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadPatientDetails(String url, String patientId) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("patientId", patientId);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged under the tag mate before parsing.
                Log.e("mate", result);
                PatientDetails entities = new Gson().fromJson(result, PatientDetails.class);
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String result) {
                // Even on failure a non-empty body is parsed, and a ret of 0 reaches the view as
                // if the request had succeeded. A non-zero ret or an empty body is dropped
                // silently.
                if (result != null && !result.equals("")) {
                    PatientDetails entities = new Gson().fromJson(result, PatientDetails.class);
                    if (entities.getRet() == 0) {
                        view.onResult((T) entities);
                    }
                }
            }
        }, true, "获取患者...", false);
    }

}
