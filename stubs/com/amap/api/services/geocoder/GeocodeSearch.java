// Stand-in for the AMap SDK: reverse geocoding to the nearest place of the places data.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.standin.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    /** AMap's result code for success. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the point up now and answers on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The answer comes from the bundled places data rather than AMap's online service, so the
        // code is always 1000 here, where AMap reports an error code when a lookup fails.
        RegeocodeResult result = new RegeocodeResult(regeocode(query));
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    /**
     * The nearest place's province, city, district and codes; its street, number and name too
     * when it lies within the query's radius.
     */
    private RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        LatLng point = new LatLng(p.getLatitude(), p.getLongitude());
        if (GPS.equals(query.getLatLonType())) {
            point = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        }
        Places.Place place = Places.nearest(point.latitude, point.longitude);
        if (place == null) {
            return new RegeocodeAddress(null, "", "", "", "", new StreetNumber("", ""));
        }
        boolean near = place.distanceTo(point.latitude, point.longitude) <= query.getRadius();
        return new RegeocodeAddress(place.formattedAddress(near), place.province, place.city, place.district,
                place.adCode, near ? new StreetNumber(place.street, place.number) : new StreetNumber("", ""));
    }
}
