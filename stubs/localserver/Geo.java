// Replacement for the Baidu web APIs (and the Baidu and AMap SDK stand-ins' maths): the published coordinate formulas (WGS-84 -> GCJ-02 -> BD-09, BD-09 <-> Baidu Mercator) and great-circle distance.
package localserver;

public final class Geo {
    private static final double KRASOVSKY_A = 6378245.0;
    private static final double KRASOVSKY_EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double EARTH_RADIUS_M = 6371008.8;

    /** Baidu's LL2MC table: per latitude band (75, 60, 45, 30, 15, 0 degrees), x = c0 + c1*|lng|, y = poly(|lat|/c9). */
    private static final double[] BANDS = {75, 60, 45, 30, 15, 0};
    private static final double[][] LL2MC = {
            {-0.0015702102444, 111320.7020616939, 1704480524535203.0, -10338987376042340.0, 26112667856603880.0,
                    -35149669176653700.0, 26595700718403920.0, -10725012454188240.0, 1800819912950474.0, 82.5},
            {0.0008277824516172526, 111320.7020463578, 647795574.6671607, -4082003173.641316, 10774905663.51142,
                    -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5},
            {0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455,
                    -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5},
            {0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013,
                    -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5},
            {-0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378,
                    54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5},
            {-0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093,
                    2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}};

    private Geo() {
    }

    /** GCJ-02 to BD-09; returns {lat, lng}. */
    public static double[] gcjToBd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** WGS-84 to GCJ-02 (unchanged outside China); returns {lat, lng}. */
    public static double[] wgsToGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - KRASOVSKY_EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** Outside the box where GCJ-02 shifts points. */
    public static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** BD-09 to Baidu Mercator (Baidu's LL2MC); returns {x, y}. */
    public static double[] bdToMercator(double lat, double lng) {
        while (lng > 180) lng -= 360;
        while (lng < -180) lng += 360;
        double absLat = Math.min(Math.abs(lat), 74);
        double[] c = row(absLat);
        double x = c[0] + c[1] * Math.abs(lng);
        double y = 0, t = absLat / c[9], tn = 1;
        for (int i = 2; i <= 8; i++) {
            y += c[i] * tn;
            tn *= t;
        }
        return new double[]{Math.copySign(x, lng), Math.copySign(y, lat)};
    }

    /** Baidu Mercator to BD-09 (LL2MC inverted: latitude by bisection); returns {lat, lng}. */
    public static double[] mercatorToBd(double x, double y) {
        // Latitude is found by bisecting this class's own forward conversion at longitude 0 over 0
        // to 74 degrees (60 halvings), and longitude by undoing the x line of that latitude's
        // band. Baidu's own Mercator-to-BD-09 converter does not bisect: it evaluates a separate
        // table of inverse coefficients chosen by Mercator band.
        double lo = 0, hi = 74;
        for (int i = 0; i < 60; i++) {
            double mid = (lo + hi) / 2;
            if (bdToMercator(mid, 0)[1] < Math.abs(y)) lo = mid; else hi = mid;
        }
        double[] c = row(lo);
        double lng = (Math.abs(x) - c[0]) / c[1];
        return new double[]{Math.copySign(lo, y), Math.copySign(lng, x)};
    }

    private static double[] row(double absLat) {
        for (int i = 0; i < BANDS.length; i++) {
            if (absLat >= BANDS[i]) return LL2MC[i];
        }
        return LL2MC[BANDS.length - 1];
    }
}
