/*
 * Loads pending friend requests and handles one request at a time for a list row. Both methods
 * post a small JSON body through a CachedHttpClient and parse the reply with Gson. loadNewFriends
 * passes NewFriendEntities to onResult, while handleFriendRequest passes a Result plus the row
 * position to onResultReceived. A ret other than 0 is shown as a toast, and the view is not
 * called.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.IndexedResultCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.NewFriendEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The view is an IndexedResultCallback so that handleFriendRequest can hand the caller's position
 * back alongside the result.
 */
public class FriendPresenter<T> extends BasePresenter<IndexedResultCallbacks.IndexedResultCallback<T>> {
    CachedHttpClient client;
    Context context;

    public FriendPresenter(Context context, IndexedResultCallbacks.IndexedResultCallback<T> callback) {
        client = new CachedHttpClient(context);
        view = callback;
        this.context = context;
    }

    public void loadNewFriends(String url, String memberId) {
        Map<String, String> keyValues = new HashMap<>();
        // The member id goes under the key Mid; nothing else is sent.
        keyValues.put("Mid", memberId);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewFriendEntities entities = new Gson().fromJson(result, NewFriendEntities.class);
                if (entities.getRet() == 0) {
                    view.onResult((T) entities);
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request ends here with no callback and no toast.
            @Override
            public void onFailure(Throwable throwable, String result) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * Only Fid is sent; position never leaves the device. It is passed back through
     * onResultReceived so the view knows which row succeeded. On success the view is notified first and
     * then the server message is toasted.
     */
    public void handleFriendRequest(String url, String friendId, final int position) {
        // position is final so the anonymous callback can capture it for the later
        // onResultReceived call.
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("Fid", friendId);
        String jsonData = new Gson().toJson(keyValues);
        client.requestWithCache(url, jsonData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result entities = new Gson().fromJson(result, Result.class);
                if (entities.getRet() == 0) {
                    view.onResultReceived(entities, position);
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures give neither a callback nor a toast, so the view is never told
            // anything about that position.
            @Override
            public void onFailure(Throwable throwable, String result) {
            }
        }, false, "请稍候...", false);
    }
}
