/*
 * Handles app maintenance for an Activity: checking a server for a newer version, offering and
 * downloading it, clearing the local cache, and reading the installed version name. checkUpdate
 * hands the request to UpdateAppManager, whose callbacks parse the reply, bracket the request with
 * the spinner from showProgress and dismissProgress, and open showUpdateDialog when an update
 * exists. clearCache shows the same spinner, runs CacheClearTask on a new thread, and lets the
 * handler close the spinner. One progressDialog field is shared by both flows, and release() must
 * come last because later calls need context.
 */
package com.daldedex.hospital.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.daldedex.hospital.callback.AppUpdateCallbacks;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.net.OkGoUpdateHttpUtil;
import com.daldedex.hospital.utils.CacheUtils;
import com.daldedex.hospital.utils.ProgressDialogHelper;
import com.daldedex.hospital.utils.UnicodeUnescaper;
import com.daldedex.hospital.widegt.CustomTextView;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdatePresenter<T> extends BasePresenter<AppUpdateCallbacks.AppUpdateCallback<T>> {

    Activity activity;
    Context context;
    CachedHttpClient httpClient;
    CustomTextView statusView;
    /**
     * At most one spinner is tracked. showProgress replaces it only when none is showing, and
     * dismissProgress resets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the presenter. CacheClearTask posts here instead of touching dialogs from
     * its worker thread. Message 0 shows a toast as well as closing the spinner; message 1 only
     * closes it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgress();

                    Toast.makeText(context,"清理完成",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    dismissProgress();
                    break;
            }
        }
    };

    public AppUpdatePresenter(Activity activity, Context context, AppUpdateCallbacks.AppUpdateCallback<T> callback){
        httpClient=new CachedHttpClient(context);
        this.activity=activity;
        this.view=callback;
        this.context=context;
    }

    /**
     * Posts the given version with type "1" to the fixed update URL, and uses the external-storage
     * root as the download target path. The spinner opens in onBefore and closes in onAfter;
     * hasNewApp or noNewApp then decides what the user sees.
     */
    public void checkUpdate(final String current_version){
        String url = "http://serv2.appvendor.example/chief/getAppVersion.php";
        String apkCacheDir= Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", current_version);
        params.put("type", "1");
        new UpdateAppManager.Builder().setActivity(activity)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(url)
                .setPost(true)
                .setParams(params)
                .setTargetPath(apkCacheDir)
                .build()
                .checkNewApp(new UpdateCallback(){
                    @Override
                    protected UpdateAppBean parseJson(String httpResponse) {
                        // Unicode escape sequences in the raw reply are unescaped before parsing.
                        // If the JSON is malformed, the exception is only printed and a bean with
                        // none of its fields set is returned.
                        String json = UnicodeUnescaper.unescape(httpResponse);

                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Missing keys become empty strings through optString. Constraint is
                            // set to false whatever the server sends.
                            updateAppBean.setUpdate(jsonObject.optString(""+"update"))
                                    .setNewVersion(jsonObject.optString("new_version"))
                                    .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                    .setUpdateLog(jsonObject.optString("update_log"))
                                    .setTargetSize(jsonObject.optString("target_size"))
                                    .setConstraint(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        if(updateApp.isConstraint()){}
                        showUpdateDialog(updateApp, updateAppManager);
                    }

                    @Override
                    public void onBefore() {
                        showProgress(context,"请稍候...");
                    }
                    @Override
                    public void onAfter() {
                        dismissProgress();
                    }
                    @Override
                    public void noNewApp() {
                        Toast.makeText(context,"已经是最新版本",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the message from the optional size and changelog, leaving out either part when it is
     * empty. Example: size "5M" and log "new features" give the size line, a blank line, then "new
     * features"; with no size, only the log remains.
     */
    private void showUpdateDialog(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();

        String msg = "";

        if (!TextUtils.isEmpty(targetSize)) {
            msg = "新版本大小：" + targetSize + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }

        new AlertDialog.Builder(activity)
                .setTitle(String.format("是否升级到%s版本？", updateApp.getNewVersion()))
                .setMessage(msg)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Download progress uses ProgressDialogHelper, not the progressDialog
                        // field. Progress is scaled as a fraction: 0.374 becomes round(37.4) = 37.
                        // Both onFinish and onError close that helper dialog.
                        updateAppManager.download(new DownloadService.DownloadCallback(){
                            @Override
                            public void onStart() {
                                ProgressDialogHelper.showProgressDialog(activity, "下载进度", false);
                            }
                            @Override
                            public void setMax(long fileSize) {
                            }
                            @Override
                            public void onProgress(float progress, long totalSize) {
                                ProgressDialogHelper.updateProgress(Math.round(progress*100));
                            }
                            @Override
                            public boolean onFinish(File file) {
                                ProgressDialogHelper.dismissProgressDialog();
                                return true;
                            }
                            @Override
                            public void onError(String errorMessage) {
                                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                                ProgressDialogHelper.dismissProgressDialog();
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Drops the Activity and Context references. checkUpdate, clearCache and getVersionName all
     * read these fields, so none of them may run afterwards.
     */
    public void release(){
        activity=null;
        context=null;
    }

    public void clearCache(CustomTextView tvCountNow){
        statusView=tvCountNow;
        // The spinner is shown before the worker starts, so it covers the whole clearing run; the
        // worker ends it through the handler.
        showProgress(context,"正在清理...");
        new Thread (new CacheClearTask()).start();
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName. The checked
     * exception comes from getPackageInfo when the package name is not found.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * The dialog is built from the context parameter, not the field. A call made while a spinner
     * is already showing does nothing, so the first tip stays visible.
     */
    public void showProgress(Context context,String tip){
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(tip);
            progressDialog.show();
        }
    }
    /**
     * Does nothing when no spinner exists or it is already hidden. Otherwise it dismisses the
     * spinner and clears the field, so the next showProgress builds a new one.
     */
    public void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    class CacheClearTask implements Runnable {
        @Override
        public void run() {
            try {

                CacheUtils.clearCache(context);
                // Waits three seconds after clearing before measuring what remains, so the spinner
                // stays up at least that long.
                Thread.sleep(3000);

                // The outcome is judged from the text of the remaining size: a string beginning
                // with "0" sends message 0, anything else sends 1.
                handler.sendEmptyMessage(CacheUtils.getTotalCacheSize(context).startsWith("0") ? 0 : 1);


            } catch (Exception e) {
                dismissProgress();
            }

        }
    }
}
