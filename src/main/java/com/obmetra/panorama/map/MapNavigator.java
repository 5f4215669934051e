/*
 * Hands a destination to an installed map app for a driving route, and checks by package name
 * whether such apps are installed. The Baidu method uses the Baidu SDK route plan, with the start
 * point taken from MyApplication.poi. The other two start an ACTION_VIEW intent with a
 * custom-scheme URI. Callers can use the is...Installed checks to choose which open method to
 * call.
 */
package com.obmetra.panorama.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.obmetra.panorama.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MapNavigator {
    /**
     * MyApplication.poi must be set before this runs, since the start point is read from it. Any
     * exception from the SDK call shows a toast instead of propagating.
     */
    public static void openBaiduMapRoute(Context context, LatLng latLng, String name) {
        RouteParaOption routeParaOption = new RouteParaOption().
                startPoint(new LatLng(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude()))
                .endName(name).endPoint(latLng);

        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(routeParaOption, context);
        } catch (Exception e) {
            Toast.makeText(context, "请安装百度地图", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Lists the installed packages visible to this app and compares names exactly. A null list
     * gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.map");
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static void openTencentMapRoute(Context mContext, LatLng latLng, String titleAddress) {
        titleAddress = "我的目的地";
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The destination is passed as latitude,longitude in tocoord, and titleAddress is put
            // into the URI unencoded.
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + titleAddress
                    + "&tocoord=" + latLng.latitude + "," + latLng.longitude);
            intent.setData(uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAmapRoute(Context context, LatLng latLng, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The name is URL-encoded with Uri.encode, and the coordinates are appended as their
        // double text.
        String url = "androidamap://route?sourceApplication=amap&dlat=" + latLng.latitude +
                "&dlon=" + latLng.longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // There is no try/catch here, so if no app handles the androidamap scheme, startActivity
        // throws ActivityNotFoundException to the caller. Check isAmapInstalled first.
        context.startActivity(intent);
    }
}
