/*
 * Loads home-screen content (article lists, sections, banners and order notices) from the given
 * URLs and hands each parsed result to the matching view callback. Every request goes through
 * CachedHttpClient with a JSON body, and the reply is parsed with Gson. When the reply has a ret
 * code, only ret 0 reaches the view, while other codes show the server message. For lists,
 * sections and banners, a non-empty body passed to onFailure is parsed the same way, so that
 * content can still reach the view.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.hospital.callback.HomeCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.entities.BannerEntities;
import com.daldedex.hospital.entities.OrderNotifyEntities;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.net.CachedHttpClient;

import java.util.HashMap;

public class ContentPresenter<T> extends BasePresenter<HomeCallbacks.HomeCallback<T>> {

    CachedHttpClient httpClient;
    Context context;

    public ContentPresenter(Context context, HomeCallbacks.HomeCallback<T> callback){
        httpClient=new CachedHttpClient(context);
        this.view=callback;
        this.context=context;
    }

    /**
     * Builds the body from the non-empty filters only. Every argument must be non-null, because
     * equals is called on each one. HealthTipType is sent under the key "id". Example: pageno "2",
     * AType "1" and all others "" give a body holding just pageno "2" and AType "1".
     */
    public void loadAcademicList(String url,String HealthTipType,String AType,String KeyWord,String Level1Department,String Level2Department,String DName,String pageno){
        HashMap<String,Object> hashMap=new HashMap<>();
        if( ! pageno.equals("") ){
            hashMap.put("pageno",pageno);
        }
        if( ! HealthTipType.equals("") ){
            hashMap.put("id",HealthTipType);
        }
        if( ! AType.equals("") ){
            hashMap.put("AType",AType);
        }
        if( ! KeyWord.equals("") ){
            hashMap.put("KeyWord",KeyWord);
        }
        if( ! Level1Department.equals("") ){
            hashMap.put("Level1Department",Level1Department);
        }
        if( ! Level2Department.equals("") ){
            hashMap.put("Level2Department",Level2Department);
        }
        if( ! DName.equals("") ){
            hashMap.put("DName",DName);
        }
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AcademicListEntities academicListEntities=new Gson().fromJson(result,AcademicListEntities.class);
                if(academicListEntities.getRet()==0){
                    // The cast is unchecked, so the view's T must accept an AcademicListEntities.
                    view.onResult((T)academicListEntities);
                }else {
                    Toast.makeText(context,academicListEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                if(result!=null&&!result.equals("")){
                    AcademicListEntities academicListEntities=new Gson().fromJson(result,AcademicListEntities.class);
                    // The fallback body must also carry ret 0 before it is passed on; otherwise
                    // nothing reaches the view.
                    if(academicListEntities.getRet()==0){
                        view.onResult((T)academicListEntities);
                    }
                }
            }
        }, false,"获取文章...",false);
    }

    /**
     * Sends an empty body. Unlike the other loaders, it passes the parsed sections on without
     * checking a ret code, on both the success and the fallback path.
     */
    public void loadSections(String url){
        httpClient.requestWithCache(url,"", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SectionEntities sectionEntities=new Gson().fromJson(result,SectionEntities.class);
                view.onSectionLoaded(sectionEntities);
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                if(result!=null&&!result.equals("")){
                    SectionEntities sectionEntities=new Gson().fromJson(result,SectionEntities.class);
                    view.onSectionLoaded(sectionEntities);
                }
            }
        }, false,"获取科室...",true );
    }

    public void loadBanners(String url,String adverttype){
        HashMap<String,Object> hashMap=new HashMap<>();
        // adverttype is always put in the body, even when it is empty.
        hashMap.put("adverttype",adverttype);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("app",result);
                BannerEntities bannerEntities=new Gson().fromJson(result,BannerEntities.class);
                if(bannerEntities.getRet()==0){
                    view.onBannerLoaded(bannerEntities);
                }else {
                    Toast.makeText(context,bannerEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                if(result!=null&&!result.equals("")){
                    BannerEntities bannerEntities=new Gson().fromJson(result,BannerEntities.class);
                    if(bannerEntities.getRet()==0){
                        view.onBannerLoaded(bannerEntities);
                    }
                }
                }


        }, false,"获取文章...",true);
    }

    /**
     * Only a successful reply with ret 0 reaches onOrderNotifyLoaded. No fallback body is parsed
     * for this request.
     */
    public void loadOrderNotify(String url,String expertId){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("expertId",expertId);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("beyond",result);
                OrderNotifyEntities orderNotifyEntities=new Gson().fromJson(result,OrderNotifyEntities.class);
                if(orderNotifyEntities.getRet()==0){
                    view.onOrderNotifyLoaded(orderNotifyEntities);
                }else {
                    Toast.makeText(context,orderNotifyEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
            }


        }, false,"请稍候...",false);
    }

}
