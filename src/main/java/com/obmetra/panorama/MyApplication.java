/*
 * Application class that keeps itself and a shared PoiBean in static fields. In onCreate it
 * initializes the cache, pre-initializes UMConfigure only when the stored privacy flag is set,
 * runs AdConfig.init and installs a VM policy. The map SDKs are not started from onCreate;
 * initMapSdk sets them up separately and points the AMap data directory under MapSettings'
 * directory.
 */
package com.obmetra.panorama;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.obmetra.panorama.ui.map.data.MapSettings;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.yingyongduoduo.ad.config.AdConfig;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.NetApplication;
import com.yydd.net.net.util.PublicUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.io.File;

/**
 * Application
 */
public class MyApplication extends NetApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static MyApplication instance;
    public static PoiBean poi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        poi = new PoiBean();
        CacheUtils.init(this);
        // Reads the "isReadPrivacy" preference, defaulting to false, so UMConfigure.preInit runs
        // only once the flag has been stored as true.
        Boolean isReadPrivacy = (Boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        if (isReadPrivacy) {
            UMConfigure.preInit(this, PublicUtil.metadata(this, "UMENG_APPKEY"), PublicUtil.metadata(this, "UMENG_CHANNEL"));
        }
        AdConfig.init(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) builder.detectFileUriExposure();
    }

    public void initMapSdk() {
        try {
            // If initializing with the application context throws, the call is retried with this
            // Application instance.
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }

        // The coordinate type is set to GCJ02 after SDKInitializer.initialize.
        SDKInitializer.setCoordType(CoordType.GCJ02);
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        //修改地图目录
        String dirPath = MapSettings.getDirectory();
        // Map data goes under the MapSettings directory plus "/Amap", using the platform's file
        // separator.
        MapsInitializer.sdcardDir = dirPath + File.separator + "Amap";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex.install runs in attachBaseContext, which comes before onCreate.
        MultiDex.install(this);
    }

}
