/*
 * Fetches one appointment's details by poId and posts a status change for it, both through
 * CachedHttpClient.requestWithCache with a small JSON body built by Gson. Each response is parsed
 * with Gson, and only a ret of 0 reaches the view: the details go to onResult and the status
 * result goes to onResultReceived. Any other ret shows the server's msg as a toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.ResultCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AppointDetailsEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class AppointDetailsLoader<T> extends BasePresenter<ResultCallbacks.ResultCallback<T>>{

    /**
     * Built once in the constructor and used by both requests.
     */
    CachedHttpClient httpClient;
    Context context;

    public AppointDetailsLoader(Context context, ResultCallbacks.ResultCallback<T> view) {
        httpClient = new CachedHttpClient(context);
        this.view = view;
        this.context = context;
    }

    public void loadAppointDetails(String url, String poId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("poId", poId);
        // The body is a one-key JSON object; for example, poId "42" becomes {"poId":"42"}.
        String json = new Gson().toJson(map);

        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is logged at error level under the tag mate before it is
                // parsed.
                Log.e("mate", result);
                AppointDetailsEntities od = new Gson().fromJson(result, AppointDetailsEntities.class);
                if (od.getRet() == 0) {
                    ((ResultCallbacks.ResultCallback) view).onResult(od);
                }else{
                    // A non-zero ret stops here: the toast is shown and the view gets nothing.
                    Toast.makeText(context, od.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
                AppointDetailsEntities od;
                // A failure can still carry a body. A non-empty one is parsed like a success and
                // reaches the view only when ret is 0; any other outcome is dropped without a
                // toast.
                if (result != null && !result.equals("")) {
                    od = new Gson().fromJson(result, AppointDetailsEntities.class);
                    if (od.getRet() == 0) {
                        ((ResultCallbacks.ResultCallback) view).onResult(od);
                    }
                }
            }
        }, false, "获取文章...", false);
    }

    public void updateAppointStatus(String url, String poId, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("poId", poId);
        map.put("status", status);
        String json = new Gson().toJson(map);

        // This uses the same request path as loadAppointDetails, but passes true as the first flag
        // and a different message string.
        httpClient.requestWithCache(url, json, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getRet() == 0) {
                    // The view is notified before the toast, and both branches toast r.getMsg().
                    view.onResultReceived(r);
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable ex, String result) {
                // A failure shows a fixed message and never calls onResultReceived, so a caller
                // waiting on that callback gets no signal.
                Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍候...", false);
    }
}
