/*
 * Maps a longitude/latitude pair to planar x/y. convert wraps and clamps the input and picks a
 * coefficient row from the latitude's band. calculateCoordinate then applies that row's linear x
 * formula and polynomial y formula to absolute values and restores the signs. All state is the two
 * static tables, which are only read, with row i of coefficients paired to bandLimits[i].
 */
package com.obmetra.panorama.map;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts lon/lat to planar x/y with per-latitude-band formulas. Returns a map with keys "x" and
 * "y".
 */
public class BaiduMercatorConverter {

    /**
     * Must stay declared above bandLimits: static initialisers run in text order, so if this came
     * later, the last slot of bandLimits would hold null and unboxing it in convert's comparison
     * would throw NullPointerException.
     */
    private static Double zero = 0.0;

    /**
     * In each row, [0] and [1] give x linearly from |lon|. [2]..[8] are a sixth-degree polynomial
     * in t for y, and [9] is the divisor that turns |lat| into t. Row i belongs to bandLimits[i].
     */
    private static Double[][] coefficients = {
            {
                    -0.0015702102444,
                    111320.7020616939,
                    1704480524535203d,
                    -10338987376042340d,
                    26112667856603880d,
                    -35149669176653700d,
                    26595700718403920d,
                    -10725012454188240d,
                    1800819912950474d,
                    82.5
            },
            {
                    0.0008277824516172526,
                    111320.7020463578,
                    647795574.6671607,
                    -4082003173.641316,
                    10774905663.51142,
                    -15171875531.51559,
                    12053065338.62167,
                    -5124939663.577472,
                    913311935.9512032,
                    67.5
            },
            {
                    0.00337398766765,
                    111320.7020202162,
                    4481351.045890365,
                    -23393751.19931662,
                    79682215.47186455,
                    -115964993.2797253,
                    97236711.15602145,
                    -43661946.33752821,
                    8477230.501135234,
                    52.5
            },
            {
                    0.00220636496208,
                    111320.7020209128,
                    51751.86112841131,
                    3796837.749470245,
                    992013.7397791013,
                    -1221952.21711287,
                    1340652.697009075,
                    -620943.6990984312,
                    144416.9293806241,
                    37.5
            },
            {
                    -0.0003441963504368392,
                    111320.7020576856,
                    278.2353980772752,
                    2485758.690035394,
                    6070.750963243378,
                    54821.18345352118,
                    9540.606633304236,
                    -2710.55326746645,
                    1405.483844121726,
                    22.5
            },
            {
                    -0.0003218135878613132,
                    111320.7020701615,
                    0.00369383431289,
                    823725.6402795718,
                    0.46104986909093,
                    2351.343141331292,
                    1.58060784298199,
                    8.77738589078284,
                    0.37238884252424,
                    7.45
            }
    };

    /**
     * Band lower bounds, in descending order. The first limit at or below lat picks the row, and
     * the final 0 catches every non-negative latitude.
     */
    private static Double[] bandLimits = {
            75d,
            60d,
            45d,
            30d,
            15d,
            zero,
    };

    /**
     * Builds a new map on every call, so the caller owns it; a null lon or lat throws on unboxing
     * in the first comparison. Example: (116, 40) keeps both values and uses the row whose limit
     * is 30.
     */
    public static Map<String, Double> convert(Double lon, Double lat) {
        // Longitude is wrapped into [-180, 180] and latitude clamped to [-74, 74] before the band
        // lookup.
        lon = normalizeLongitude(lon, -180, 180);
        // Example: lat 80 becomes 74 and lat -90 becomes -74.
        lat = clampLatitude(lat, -74, 74);

        Double[] coefficientMatrix = null;
        // This pass succeeds only for lat >= 0, because the last limit is 0; lat 40 fails 75, 60
        // and 45 and stops at 30, which is row 3 with divisor 37.5.
        for (int i = 0; i < bandLimits.length; i++) {
            if (lat >= bandLimits[i]) {
                coefficientMatrix = coefficients[i];
                break;
            }
        }
        // southern latitudes are matched against the mirrored bands
        if (null == coefficientMatrix) {
            // The mirrored test lat <= -limit walks the same order: lat -20 fails -75, -60, -45
            // and -30 and matches -15, which is row 4; the final limit 0 catches any remaining
            // negative value.
            for (int i = 0; i < bandLimits.length; i++) {
                if (lat <= -bandLimits[i]) {
                    coefficientMatrix = coefficients[i];
                    break;
                }
            }
        }

        return calculateCoordinate(lon, lat, coefficientMatrix);
    }

    /**
     * Shifts by the range width of 360 until the value is in range: 550 -> 190 -> -170. Exactly
     * 180 or -180 is kept unchanged.
     */
    private static Double normalizeLongitude(Double lon, Integer minVal, Integer maxVal) {
        // Strict comparisons let a value equal to a bound stop the loop, and subtracting whole
        // widths keeps the fraction, so 181.5 becomes -178.5.
        while (lon > maxVal) {
            lon = lon - (maxVal - minVal);
        }
        while (lon < minVal) {
            lon = lon + (maxVal - minVal);
        }
        return lon;
    }

    /**
     * A null bound leaves that side unclamped.
     */
    private static Double clampLatitude(Double lat, Integer minVal, Integer maxVal) {
        // An Integer bound is widened to double in Math.max/min, so -80 comes back as -74.0.
        if (null != minVal) {
            lat = Math.max(lat, minVal);
        }
        if (null != maxVal) {
            lat = Math.min(lat, maxVal);
        }
        return lat;
    }

    private static Map<String, Double> calculateCoordinate(Double lon, Double lat, Double[] matrix) {
        // Both x and y are built from absolute values, and the signs are restored below. For
        // example, row 5 with lon 10 gives x ≈ 1113207.02, and lat 7.45 gives t = 1.
        Double _x = matrix[0] + matrix[1] * Math.abs(lon);
        // Example: lat 40 in row 3 gives t = 40 / 37.5 ≈ 1.067.
        Double _t = Math.abs(lat) / matrix[9];
        // [2] is the constant term and every power of t is multiplied out in full, so at t = 0
        // (the equator) y is just matrix[2].
        Double _y = matrix[2]
                + matrix[3] * _t
                + matrix[4] * _t * _t
                + matrix[5] * _t * _t * _t
                + matrix[6] * _t * _t * _t * _t
                + matrix[7] * _t * _t * _t * _t * _t
                + matrix[8] * _t * _t * _t * _t * _t * _t;
        // Negative longitude gives negative x, and negative latitude gives negative y.
        _x *= (lon < 0 ? -1 : 1);
        // A zero input flips no sign, so lon 0 returns x equal to matrix[0], a small non-zero
        // offset, not exactly 0.
        _y *= (lat < 0 ? -1 : 1);

        Map<String, Double> coordinate = new HashMap<>();


        coordinate.put("x", _x);
        coordinate.put("y", _y);
        return coordinate;
    }

}
