// Stand-in for the AMap SDK: the places (stubdata/places.json, read once by localserver.Places) its search, geocoding and location answer from.
package com.amap.api.standin;

import localserver.Geo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The places AMap knows: the entries of the shared data file that are not marked "world"
 * (AMap's data covers China only), with the geometry the stand-in needs.
 */
public final class Places {
    private static final Pattern STREET = Pattern.compile("^(.*?(?:大街|大道|胡同|街|路|道|巷))(.*)$");
    private static List<Place> domestic;

    private Places() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String cityCode;
        public final String adCode;
        public final String typeDes;
        public final String tel;
        public final double latitude;
        public final double longitude;
        public final String street;
        public final String number;

        Place(int index, localserver.Places.Place o) {
            id = String.format(Locale.US, "B%09d", index + 1);
            name = text(o.name);
            address = text(o.address);
            province = text(o.province);
            city = text(o.city);
            district = text(o.district);
            cityCode = text(o.citycode);
            adCode = text(o.adcode);
            typeDes = text(o.typeDes);
            tel = text(o.tel);
            latitude = o.latitude;
            longitude = o.longitude;
            // Only a postal address (one that starts with the province or city) names a street;
            // stations carry their lines there instead.
            String rest = stripPrefix(stripPrefix(stripPrefix(address, province), city), district);
            Matcher m = STREET.matcher(rest);
            if (!rest.equals(address) && m.matches()) {
                street = m.group(1);
                number = m.group(2);
            } else {
                street = "";
                number = "";
            }
        }

        /** AMap's type code, from the middle (then the first) level of the type description. */
        public String typeCode() {
            String[] levels = typeDes.split(";");
            String mid = levels.length > 1 ? levels[1] : "";
            switch (mid) {
                case "地铁站":
                    return "150500";
                case "公交车站":
                    return "150700";
                case "火车站":
                    return "150200";
                case "机场相关":
                    return "150100";
                default:
                    break;
            }
            switch (levels[0]) {
                case "购物服务":
                    return "060000";
                case "风景名胜":
                    return "110000";
                case "科教文化服务":
                    return "140000";
                case "交通设施服务":
                    return "150000";
                default:
                    return "";
            }
        }

        /** Province, city and district, as AMap starts every address. */
        public String region() {
            return province + (city.equals(province) ? "" : city) + district;
        }

        /** The formatted address of a point near this place (with street and name) or farther. */
        public String formattedAddress(boolean near) {
            return near ? region() + street + number + name : region();
        }

        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }
    }

    public static synchronized List<Place> domestic() {
        if (domestic == null) {
            List<Place> list = new ArrayList<>();
            List<localserver.Places.Place> all = localserver.Places.all();
            for (int i = 0; i < all.size(); i++) {
                if (!all.get(i).world) {
                    list.add(new Place(i, all.get(i)));
                }
            }
            domestic = Collections.unmodifiableList(list);
        }
        return domestic;
    }

    /** The nearest place to a GCJ-02 point, or null when the point is outside China. */
    public static Place nearest(double lat, double lng) {
        if (Geo.outOfChina(lat, lng)) {
            return null;
        }
        Place best = null;
        for (Place p : domestic()) {
            if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Whether a place's city is the asked one ("北京" and "北京市" both name 北京市; codes work too). */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = trimCity(city.trim());
        return c.equals(trimCity(p.city)) || city.equals(p.adCode) || city.equals(p.cityCode);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return Geo.distance(lat1, lng1, lat2, lng2);
    }

    /** Initial bearing in degrees from north, 0 to 360. */
    public static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** A distance as AMap words it: "350米", "1.2公里". */
    public static String formatDistance(double meters) {
        return meters < 1000 ? Math.round(meters) + "米"
                : String.format(Locale.US, "%.1f公里", meters / 1000);
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String stripPrefix(String s, String prefix) {
        return !prefix.isEmpty() && s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }
}
