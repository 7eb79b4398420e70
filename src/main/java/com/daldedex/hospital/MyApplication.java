/*
 * Sets up process-wide services when the app starts: it configures both HTTP clients, keeps itself
 * in static fields, registers for Tencent push and logs the outcome, initializes the chat helper,
 * starts one Baidu location request and initializes the map SDK. Each location result updates the
 * coordinate and address fields and the static province and city. It then goes out as a broadcast
 * with action com.daldedex.hospital.loc, so any registered receiver gets it without holding this
 * object.
 */
package com.daldedex.hospital;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;
import com.daldedex.hospital.ui.chat.ChatHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;

public class MyApplication extends Application {
    public static Context appContext;
    private static MyApplication instance;
    /**
     * Public and static so any class can read the latest region; the fixed default stays until a
     * location result carries a city.
     */
    public static String province = "天津市";// 当前省
    public static String city = "天津市";// 当前城市
    double longitude;// 经度
    double latitude;// 纬度
    String address;// 地址
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        //网络配置
        OkHttpUtils.getInstance()
                .init(this)
                .debug(false, "okHttp")
                .timeout(20000L);
        OkGo.getInstance()
                .init(this);
        // Must be assigned before ChatHelper.init, which is passed appContext; if this line moved
        // after that call, the helper would receive null.
        appContext = this;
        instance = this;
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + XGPushConfig.getToken(getApplicationContext()));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        ChatHelper.getInstance().init(appContext);
        initLocation();
        // 初始化地图
        SDKInitializer.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can be loaded during the rest of
        // startup.
        MultiDex.install(this);
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        // A scan span of 0 requests a single fix, so each start yields one result rather than
        // periodic updates.
        option.setScanSpan(0);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                address = location.getLocationDescribe();
                float radius = location.getRadius();
                // A failed request (no permission, no network) has no city: the last values stay.
                if (location.getCity() != null) {
                    province = location.getProvince();
                    city = location.getCity();
                }
                Log.e("hospital", province + "  " + city);
                // Receivers read these extras by key: radius as float, lon and lat as double, the
                // rest as strings.
                Intent intent = new Intent("com.daldedex.hospital.loc");
                intent.putExtra("radius", radius);
                intent.putExtra("lon", longitude);
                intent.putExtra("lat", latitude);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("addr", address);
                sendBroadcast(intent);
            }

            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        startLocation();
    }

    /**
     * Requires initLocation to have run from onCreate, since locationClient is null before that.
     */
    public void startLocation() {
        // 开启定位
        locationClient.start();
    }
}
