/*
 * Loads a specialist list and deletes friend entries on behalf of the view, sending JSON bodies
 * through CachedHttpClient. Every request has the same shape: a one-field map turned into JSON,
 * then a ret check on the parsed reply. A ret of 0 goes to the view, and anything else becomes a
 * toast of the server message. The failure callbacks do nothing, so a failed request gives the
 * view no signal.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.SpecialistCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class SpecialistPresenter<T> extends BasePresenter<SpecialistCallbacks.SpecialistCallback<T>>{
	Context context;
	CachedHttpClient client;
	public SpecialistPresenter(Context context, SpecialistCallbacks.SpecialistCallback<T> view){
		client = new CachedHttpClient(context);
		this.view = view;
		this.context = context;
	}
	/**
	 * 获得专家列表
	 */
	public void loadSpecialist(String url, String did){
		// The doctor id is sent under the key Mid, and the whole SpecialistEntities goes to the
		// view through onResult.
		HashMap<String, String> params = new HashMap<>();
		params.put("Mid",did);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				SpecialistEntities specialists = new Gson().fromJson(json,SpecialistEntities.class);
				if (specialists.getRet() == 0) {
					((SpecialistCallbacks.SpecialistCallback) view).onResult(specialists);
				} else {
					Toast.makeText(context, specialists.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
			}
		},false, "请稍候...", false);
	}

	/**
	 * Sends only Fid. Success is reported through onResultReceived rather than onResult. It passes
	 * true as the first flag to requestWithCache, as the write requests do, whereas the loads pass
	 * false.
	 */
	public void deleteFriend(String url, String fid){
		HashMap<String, String> params = new HashMap<>();
		params.put("Fid",fid);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Result result = new Gson().fromJson(json,Result.class);
				if (result.getRet() == 0) {
					view.onResultReceived(result);
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
			}
		},true, "请稍候...", false);
	}
	/**
	 * Same request and handling as loadSpecialist, except that the raw reply is also written to
	 * the log under the tag mate before parsing.
	 */
	public void loadSpecialistWithLog(String url, String did){
		HashMap<String, String> params = new HashMap<>();
		params.put("Mid",did);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				Log.e("mate",json);
				SpecialistEntities specialists = new Gson().fromJson(json,SpecialistEntities.class);
				if (specialists.getRet() == 0) {
					((SpecialistCallbacks.SpecialistCallback) view).onResult(specialists);
				} else {
					Toast.makeText(context, specialists.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
			}
		},false, "请稍候...", false);
	}
}
