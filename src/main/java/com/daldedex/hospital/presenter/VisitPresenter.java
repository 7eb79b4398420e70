/*
 * Loads a doctor's visit list for the view through CachedHttpClient. The parsed reply goes to
 * onResult only when ret is 0. A non-empty failure body is parsed and delivered under the same
 * check. Any other ret on the success path shows the server message.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.VisitCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.VisitEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class VisitPresenter<T> extends BasePresenter<VisitCallbacks.VisitCallback<T>>{
	Context context;
	CachedHttpClient client;
	public VisitPresenter(Context context, VisitCallbacks.VisitCallback<T> view){
		client = new CachedHttpClient(context);
		this.view = view;
		this.context = context;
	}

	/**
	 * Sends Did as the JSON body. Unlike the loads in the other presenters, it passes true as the
	 * first flag to requestWithCache.
	 */
	public void loadVisits(String url, String did){
		HashMap<String, String> params = new HashMap<>();
		params.put("Did",did);
		String paramsStr = new Gson().toJson(params);
		client.requestWithCache(url, paramsStr, new ResponseCallback<String>(){
			@Override
			public void onSuccess(String json) {
				VisitEntities visits = new Gson().fromJson(json,VisitEntities.class);
				if (visits.getRet() == 0) {
					((VisitCallbacks.VisitCallback) view).onResult(visits);
				} else {
					Toast.makeText(context, visits.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String failureJson) {
				// A null or empty failure body gives the view no callback and no toast.
				if (failureJson != null && !failureJson.equals("")) {
					VisitEntities visits = new Gson().fromJson(failureJson, VisitEntities.class);
					if (visits.getRet() == 0) {
						((VisitCallbacks.VisitCallback) view).onResult(visits);
					}
				}
			}
		},true, "请稍候...", false);
	}
}
