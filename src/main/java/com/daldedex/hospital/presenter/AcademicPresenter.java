/*
 * Requests a page of academic entries for the signed-in doctor and passes the parsed list to the
 * view. loadAcademicList builds a JSON body from its arguments and sends it through a
 * CachedHttpClient. When the reply has ret 0, the AcademicListEntities goes to the view. Any other
 * ret shows the server message as a toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.AcademicListCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.HashMap;
import java.util.Map;

public class AcademicPresenter<T> extends BasePresenter<AcademicListCallbacks.AcademicListCallback<T>> {
    CachedHttpClient client;
    Context context;

    public AcademicPresenter(Context context, AcademicListCallbacks.AcademicListCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadAcademicList(String url, String type, String pageNo) {
        Map<String, String> keyValues = new HashMap<>();
        // An empty pageNo leaves the pageno key out of the body entirely rather than sending an
        // empty value. pageNo must not be null, since equals is called on it.
        if (!pageNo.equals("")) {
            keyValues.put("pageno", pageNo);
        }
        keyValues.put("CAType", type);
        // Mid is read when the call is made, not from a parameter, so it reflects whoever is
        // signed in at that moment.
        keyValues.put("Mid", HospitalConstants.doctorId);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AcademicListEntities entities = new Gson().fromJson(result, AcademicListEntities.class);
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request does nothing here, so the view gets no callback and the user sees
            // no toast.
            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, false, "请稍候...", false);
    }

}
