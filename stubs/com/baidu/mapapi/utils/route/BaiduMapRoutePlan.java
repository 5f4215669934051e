// Stand-in for the Baidu util SDK (not served): hands a driving route to the Baidu Map app by an ACTION_VIEW baidumap://map/direction intent; throws when no app handles it.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

public class BaiduMapRoutePlan {

    /**
     * Points are read in the coordinate type set through SDKInitializer.
     *
     * @throws IllegalArgumentException when the start or end point is missing
     * @throws ActivityNotFoundException when no installed app handles the baidumap:// intent
     */
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalArgumentException("a route needs a start point and an end point");
        }
        String destination = "latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude;
        if (option.endName != null && !option.endName.isEmpty()) {
            destination = "name:" + option.endName + "|" + destination;
        }
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", option.startPoint.latitude + "," + option.startPoint.longitude)
                .appendQueryParameter("destination", destination)
                .appendQueryParameter("coord_type", SDKInitializer.getCoordType() == CoordType.GCJ02 ? "gcj02" : "bd09ll")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", "andr." + context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("no app handles " + uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
