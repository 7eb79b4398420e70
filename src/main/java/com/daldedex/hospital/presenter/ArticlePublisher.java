/*
 * Publishes an article as an OkGo POST. The request carries text fields plus optional keyword
 * lists, picture-description lists and image files. A spinner dialog is shown before the request
 * and dismissed in both the success and the error callback, so progressDialog is the state shared
 * between publish and those callbacks. The response body goes through UnicodeUnescaper before Gson
 * parses it into a Result, which reaches the view only when ret is 0.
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
import com.daldedex.hospital.callback.ArticleCallbacks;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.UnicodeUnescaper;

import java.io.File;
import java.util.ArrayList;

/**
 * 文章内容发表
 */

public class ArticlePublisher <T> extends BasePresenter<ArticleCallbacks.ArticleCallback<T>>{

    CachedHttpClient httpClient;
    Context context;
    /**
     * Holds the dialog that is currently showing. It is null after dismissProgress, which is how
     * showProgress knows to build a new one.
     */
    private ProgressDialog progressDialog;

    public ArticlePublisher(Context context, ArticleCallbacks.ArticleCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    /**
     * 文章发表，owner 取自 HospitalConstants
     * @param url http请求地址
     * @param ATitle 文章标题
     * @param AContent
     * 文章内容
     * @param AType
     * 文章类型
     * @param AReleasePeopleId
     * 发表人ID
     * @param AOriginalId
     * 原文ID
     * @param AParentId
     * 父级文章ID
     * @param Akeyword
     * 关键字
     *  @param APicDescribe
     * 图片描述
     * @param params 图片文件
     */
    public void publish(String url, String ATitle, String AContent,String AType,String AReleasePeopleId,String AOriginalId,String AParentId,ArrayList<String> Akeyword,ArrayList<String> APicDescribe,ArrayList<File> params) {
        // The spinner is shown before the request is built, and only the two callbacks below take
        // it down; touching outside it does not cancel it.
        showProgress(context, "正在上传...");
        PostRequest postRequest= OkGo.post(url);
        postRequest.params("ATitle",ATitle);
        postRequest.params("AContent",AContent);
        // owner is not a parameter: it is read from the static
        // HospitalConstants.hxName at the moment of the call.
        postRequest.params("owner",HospitalConstants.hxName);
        postRequest.params("AType",AType);
        postRequest.params("AReleasePeopleId",AReleasePeopleId);
        postRequest.params("AOriginalId",AOriginalId);
        postRequest.params("AParentId",AParentId);
        // Akeyword, APicDescribe and params must be non-null, because size() is called on each. An
        // empty list is skipped, so its key is not sent at all. A non-empty list adds one value
        // per element under the same key; for example, ["a","b"] sends AKeyWord[] twice, with a
        // and then b.
        if(Akeyword.size()>0){
            postRequest.addUrlParams("AKeyWord[]",Akeyword);
        }
        if(APicDescribe.size()>0){
            postRequest.addUrlParams("APicDescribe[]",APicDescribe);
        }
        if(params.size()>0){
            // Each file is attached under the repeated key apicurl[], so OkGo sends the request as
            // multipart.
            postRequest.addFileParams("apicurl[]",params);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = UnicodeUnescaper.unescape(response.body());
                // The dialog is dismissed before parsing, so it closes whichever ret comes back.
                dismissProgress();
                Result result= new Gson().fromJson(s, Result.class);
                if (result.getRet() == 0) {
                    Toast.makeText(context,result.getMsg(), Toast.LENGTH_SHORT).show();
                    // The parsed Result is handed to the view as its T.
                    view.onResult((T) result);
                }else{
                    Toast.makeText(context,result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The superclass handler runs first. Then the spinner closes and a fixed error
                // text is shown; the view is not called.
                super.onError(response);
                dismissProgress();
                Toast.makeText(context,"发表错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgress(Context context, String content) {
        // A new dialog is built only when none is showing. A second call while one is up keeps the
        // first dialog and its message instead of stacking another.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            // The window feature has to be requested before show(), which is why this comes first.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(content);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Clearing the field lets the next showProgress build a fresh dialog with the context and
        // message it is given.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
