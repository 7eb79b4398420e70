/*
 * Sends a doctor id with up to two images as a multipart OkGo POST, and fetches a status record
 * for a given Did through CachedHttpClient.requestWithCache. The upload shows a spinner, which
 * both of its callbacks dismiss, then unescapes the body and parses it into AuthEntities. The
 * status call parses into AuthStatusEntities and shows no dialog of its own. When ret is 0, the
 * upload result goes to onResult and the status goes to onAuthStatusLoaded; any other code toasts
 * the server's msg.
 */
package com.daldedex.hospital.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldedex.hospital.callback.AuthStatusCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AuthEntities;
import com.daldedex.hospital.entities.AuthStatusEntities;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.UnicodeUnescaper;

import java.io.File;
import java.util.HashMap;

/**
 * 认证图片的文件上传presenter
 * 以及认证状态查看的presenter
 */

public class AuthSubmitter<T> extends BasePresenter<AuthStatusCallbacks.AuthStatusCallback<T>>{

    CachedHttpClient httpClient;
    Context context;
    /**
     * Holds the spinner that is currently showing. It is null after dismissProgress, which lets
     * showProgress know it must build a new one.
     */
    private ProgressDialog progressDialog;

    public AuthSubmitter(Context context, AuthStatusCallbacks.AuthStatusCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    /**
     * images must hold at least two elements: index 0 is sent as Dimage1 and index 1 as Dimage2. A
     * null slot leaves that field out. Did comes from the static HospitalConstants.doctorId,
     * not from a parameter.
     */
    public void uploadAuthImages(String url, File[] images) {
        // The spinner goes up before the request is built and covers the whole upload; only the
        // two callbacks take it down.
        showProgress(context, "正在上传...");
        PostRequest postRequest = OkGo.post(url);
        postRequest.params("Did", HospitalConstants.doctorId);
        // The two slots are checked separately, so either image can be sent alone; for example,
        // {null, file} posts Did and Dimage2 only.
        if(images[0]!=null){
            postRequest.params("Dimage1",images[0]);
        }
        if(images[1]!=null){
            postRequest.params("Dimage2",images[1]);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = UnicodeUnescaper.unescape(response.body());
                // The dialog is dismissed before parsing, so a non-zero ret still leaves no
                // spinner.
                dismissProgress();
                AuthEntities entities= new Gson().fromJson(s, AuthEntities.class);
                // On success the server's msg is toasted and then AuthEntities is passed to
                // onResult. On failure there is only the toast.
                if (entities.getRet() == 0) {
                    Toast.makeText(context,entities.getMsg(), Toast.LENGTH_SHORT).show();
                    ((AuthStatusCallbacks.AuthStatusCallback) view).onResult(entities);
                }else{
                    Toast.makeText(context,entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network and HTTP errors show a fixed text instead of a server message and never
                // reach the view.
                super.onError(response);
                dismissProgress();
                Toast.makeText(context,"发表错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike the upload, the id comes in as the did argument rather than from HospitalConstants.
     */
    public void loadAuthStatus(String url, String did) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Did", did);
        // For example, did "7" produces {"Did":"7"}.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AuthStatusEntities as = new Gson().fromJson(result, AuthStatusEntities.class);
                if (as.getRet() == 0) {
                    // The status goes to its own view method, not onResult, so the view can tell
                    // it apart from an upload result.
                    view.onAuthStatusLoaded(as);
                }else{
                    Toast.makeText(context, as.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {

            }
        }, false, "请稍候...", false);
    }

    public void showProgress(Context context, String content) {
        // A dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(content);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Clearing the field lets the next showProgress start fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
