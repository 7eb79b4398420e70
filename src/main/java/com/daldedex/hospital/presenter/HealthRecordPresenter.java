/*
 * Handles a patient's health record: uploading a multipart form with measurements and three groups
 * of images with descriptions, loading the stored record, and picking a blood type. The upload
 * goes straight through OkGo rather than the CachedHttpClient. It is bracketed by a spinner that
 * showProgress opens and hideProgress closes in both the success and the error path.
 * loadPatientHealth uses the CachedHttpClient like the other presenters: it passes
 * PatientHealthEntities to the view on ret 0 and toasts msg otherwise.
 */
package com.daldedex.hospital.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldedex.hospital.callback.HealthRecordCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.PatientHealthEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.utils.UnicodeUnescaper;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HealthRecordPresenter<T> extends BasePresenter<HealthRecordCallbacks.HealthRecordCallback<T>> {
    CachedHttpClient client;
    Context context;
    /**
     * Only one spinner exists at a time: showProgress fills this slot and hideProgress sets it
     * back to null after dismissing.
     */
    private ProgressDialog progressDialog;

    public HealthRecordPresenter(Context context, HealthRecordCallbacks.HealthRecordCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    /**
     * The eleven scalar fields are always sent. Each description list and image list is added only
     * when non-empty, so an empty list sends no key at all. Every list must be non-null, since
     * size() is called on each.
     */
    public void uploadHealthRecord(final String url,final String submitId, final String patientId, final String height, final String weight,
                                   final String heartRate, final String high, final String low,final String anamnesis,final String familyDisease,
                                   final String bloodType, String bloodGlucose, ArrayList<File> img1List, ArrayList<String> textList1, ArrayList<File> img2List, ArrayList<String> textList2, ArrayList<File> img3List, ArrayList<String> textList3) {
        showProgress(context,"正在上传...");
        PostRequest  request = OkGo.post(url);
        request.params("subId", submitId, new boolean[0]);
        request.params("patientId", patientId, new boolean[0]);
        request.params("height", height, new boolean[0]);
        request.params("weight", weight, new boolean[0]);
        request.params("heartrate", heartRate, new boolean[0]);
        request.params("high", high, new boolean[0]);
        request.params("low", low, new boolean[0]);
        request.params("anamnesis", anamnesis, new boolean[0]);
        request.params("familydisease", familyDisease, new boolean[0]);
        request.params("bloodtype", bloodType, new boolean[0]);
        request.params("bloodglucose", bloodGlucose, new boolean[0]);

        if (textList1.size() > 0) {
            // Descriptions go as URL parameters under imgdescribeN[], while the matching files
            // below go as multipart file parts under imgN[].
            request.addUrlParams("imgdescribe1[]", textList1);
        }
        if (textList2.size() > 0) {
            request.addUrlParams("imgdescribe2[]", textList2);
        }
        if (textList3.size() > 0) {
            request.addUrlParams("imgdescribe3[]", textList3);
        }
        if (img1List.size() > 0) {
            request.addFileParams("img1[]", img1List);
        }
        if (img2List.size() > 0) {
            request.addFileParams("img2[]", img2List);
        }
        if (img3List.size() > 0) {
            request.addFileParams("img3[]", img3List);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is run through UnicodeUnescaper before Gson parses it. The spinner is
                // closed before parsing, so a parse exception would not leave it on screen.
                String s = UnicodeUnescaper.unescape(response.body());
                hideProgress();
                Result entities = new Gson().fromJson(s, Result.class);
                if (entities.getRet() == 0) {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResultReceived(entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // An error closes the spinner, logs the exception from the response and shows a
                // generic toast; the view is not called.
                super.onError(response);
                hideProgress();
                Log.e("mate", response.getException().toString());
                Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order matters: the picker maps a sheet item back through which - 1, so positions in this
     * array must match the order in which the items are added.
     */
    String[] bloodTypes = {"A型", "B型", "O型", "AB型"};

    public void showBloodTypePicker(final TextView textView) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        for (int index = 0; index < bloodTypes.length; index++) {
            actionSheetDialog.addSheetItem(bloodTypes[index], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // which is treated as 1-based: the first item (which 1) writes bloodTypes[0],
                    // "A型", and the fourth writes "AB型". Every item shares this one mapping, and
                    // the loop index itself is never captured.
                    textView.setText(bloodTypes[which - 1]);
                }
            });
        }
        actionSheetDialog.show();
    }

    public void loadPatientHealth(String url, String patientId) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("patientId", patientId);
        final String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply reaches the view through a raw HealthRecordCallback cast, which lets
                // PatientHealthEntities through without the (T) cast used elsewhere.
                PatientHealthEntities entities = new Gson().fromJson(result, PatientHealthEntities.class);
                if (entities.getRet() == 0) {
                    ((HealthRecordCallbacks.HealthRecordCallback) view).onResult(entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {

            }
        }, true, "请稍候...", false);
    }

    public void showProgress(Context context, String msg) {
        // A new dialog is built only when none is showing, so a second call while the spinner is
        // up keeps the first message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Nulling the field after dismiss lets the next showProgress build a fresh dialog and
            // makes a repeated hideProgress a no-op.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
