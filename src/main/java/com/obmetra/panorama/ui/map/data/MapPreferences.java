/*
 * Static accessors over the shared preference store for the map screen: the current and search
 * city, the last coordinates, keyword and route search history, favorite places, and the home and
 * company places. Each history lives in one string. Keywords are joined by "/" with escaping,
 * while routes and favorites are JSON objects joined by "<#>". Every add or remove loads the whole
 * history, edits it, and writes it back through the matching save method. The newest entry ends up
 * first, and each save keeps at most 20.
 */
package com.obmetra.panorama.ui.map.data;

import android.text.TextUtils;
import android.util.Log;

import com.obmetra.panorama.map.StringUtils;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.RouteHistoryBean;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class MapPreferences {

    public static void setCity(String city) {
        SharePreferenceUtils.put("city", city);
    }

    public static String getCity() {
        // Falls back to a fixed default city name when nothing has been stored.
        return SharePreferenceUtils.get("city", "北京");
    }

    public static void setCityCode(String cityCode) {
        SharePreferenceUtils.put("cityCode", cityCode);
    }

    public static void setSearchCity(String city) {
        SharePreferenceUtils.put("city2", city);
    }

    public static String getSearchCity() {
        // The search city defaults to whatever getCity returns, so both read the same value until
        // setSearchCity is called.
        return SharePreferenceUtils.get("city2", getCity());
    }

    public static void setLongitude(double longitude) {
        // Coordinates are stored as decimal strings and parsed back with Double.parseDouble by the
        // getters.
        SharePreferenceUtils.put("longitude", longitude + "");
    }

    public static double getLongitude() {
        String values = SharePreferenceUtils.get("longitude", "");
        // A missing or empty value yields a fixed default. A stored string that is not a number
        // makes Double.parseDouble throw NumberFormatException.
        if (values != null && !values.isEmpty()) {
            return Double.parseDouble(values);
        } else {
            return 116.403963;
        }
    }

    public static void setLatitude(double latitude) {
        SharePreferenceUtils.put("latitude", latitude + "");
    }

    public static double getLatitude() {
        String values = SharePreferenceUtils.get("latitude", "");
        if (values != null && !values.isEmpty()) {
            return Double.parseDouble(values);
        } else {
            return 39.915119;
        }
    }

    /**
     * 添加搜索历史
     */
    public static void saveSearchKeyword(String keyword) {
        // loadSearchHistory returns null, not an empty list, when nothing is stored, so a fresh
        // list is created here.
        LinkedList<String> searchHistory = loadSearchHistory();
        if (searchHistory == null)
            searchHistory = new LinkedList<>();

        // Removing before adding at the front moves a repeated keyword to the top instead of
        // storing it twice: [a, b, c] plus b becomes [b, a, c].
        searchHistory.remove(keyword);

        searchHistory.addFirst(keyword);


        saveSearchHistory(searchHistory);
    }

    /**
     * 删除搜索历史
     */
    public static void removeSearchKeyword(String keyword) {
        // Null or empty keywords are ignored, and nothing is written when no history exists yet.
        if (keyword == null || keyword.isEmpty()) return;

        LinkedList<String> searchHistory = loadSearchHistory();
        if (searchHistory == null) return;

        searchHistory.remove(keyword);


        saveSearchHistory(searchHistory);
    }

    /**
     * 保存搜索历史
     */
    public static void saveSearchHistory(LinkedList<String> searchHistory) {
        // A null or empty list stores the empty string, which loadSearchHistory reads back as
        // null.
        if (searchHistory == null || searchHistory.isEmpty()) {
            SharePreferenceUtils.put("search_history", "");
        } else {
            // Keeps at most 20 entries, dropping the oldest from the end. This trims the caller's
            // list in place. Entries are joined by "/", so a "/" (and the "%" that escapes it)
            // inside a keyword is stored escaped.
            while (searchHistory.size() > 20) {
                searchHistory.removeLast();
            }

            List<String> escaped = new ArrayList<>();
            // "%" is escaped before "/" so that the "%" introduced by "%2F" is not escaped again:
            // "a/b" is stored as "a%2Fb" and "5%" as "5%25".
            for (String keyword : searchHistory) escaped.add(keyword.replace("%", "%25").replace("/", "%2F"));
            String value = StringUtils.join(escaped, "/");

            SharePreferenceUtils.put("search_history", value);
        }
    }

    public static LinkedList<String> loadSearchHistory() {

        String content = SharePreferenceUtils.get("search_history", "");
        LinkedList<String> list = null;

        if (!TextUtils.isEmpty(content)) {
            String[] strings = StringUtils.split(content, "/");
            if (strings.length > 0) {
                list = new LinkedList<>();
                // Unescaping runs in the reverse order, "%2F" before "%25". A keyword that
                // literally contained "%2F" was stored as "%252F" and comes back as "%2F", not
                // "/".
                for (String s : strings) list.add(s.replace("%2F", "/").replace("%25", "%"));
            }
        }
        return list;
    }

    /**
     * 添加路线历史
     */
    public static void addRouteHistory(RouteHistoryBean routeHistoryBean) {
        // Same null-means-empty convention as the keyword history.
        LinkedList<RouteHistoryBean> routeHistory = loadRouteHistory();
        if (routeHistory == null)
            routeHistory = new LinkedList<>();

        boolean remove = false;
        // Matching relies on RouteHistoryBean equality, so a repeated route moves to the front
        // instead of appearing twice.
        if (routeHistory.contains(routeHistoryBean)) {
            remove = routeHistory.remove(routeHistoryBean);
            Log.e("remove", "remove = " + remove);
        }

        routeHistory.addFirst(routeHistoryBean);

        saveRouteHistory(routeHistory);
    }

    /**
     * 删除路线历史
     */
    public static void removeRouteHistory(RouteHistoryBean routeHistoryBean) {

        if (routeHistoryBean == null) return;

        LinkedList<RouteHistoryBean> routeHistory = loadRouteHistory();
        if (routeHistory == null) return;

        // Uses the same equality as addRouteHistory. If the route is absent, the unchanged list is
        // still rewritten.
        routeHistory.remove(routeHistoryBean);


        saveRouteHistory(routeHistory);
    }

    /**
     * 保存路线历史
     */
    public static void saveRouteHistory(LinkedList<RouteHistoryBean> routeHistory) {

        if (routeHistory == null || routeHistory.isEmpty()) {
            SharePreferenceUtils.put("route_history", "");
        } else {
            // As with keywords, the caller's list is trimmed in place to its 20 newest entries.
            while (routeHistory.size() > 20) {
                routeHistory.removeLast();
            }

            List<String> routeHistoryStringList = new ArrayList<>();

            for (int i = 0; i < routeHistory.size(); i++) {
                RouteHistoryBean routeHistoryBean = routeHistory.get(i);
                JSONObject jsonObject = routeHistoryBean.toJSON();
                routeHistoryStringList.add(jsonObject.toString());
            }

            // Each route becomes one JSON object text, and "<#>" is the separator that
            // loadRouteHistory splits on.
            String value = StringUtils.join(routeHistoryStringList, "<#>");

            SharePreferenceUtils.put("route_history", value);
        }
    }

    @SneakyThrows
    public static LinkedList<RouteHistoryBean> loadRouteHistory() {

        String string = SharePreferenceUtils.get("route_history", "");
        LinkedList<RouteHistoryBean> list = null;

        if (!TextUtils.isEmpty(string)) {
            String[] strings = StringUtils.split(string, "<#>");
            if (strings.length > 0) {
                list = new LinkedList<>();
                for (String s : strings) {
                    RouteHistoryBean routeHistoryBean = new RouteHistoryBean();
                    JSONObject jsonObject = new JSONObject(s);
                    // Each entry is parsed into a fresh bean, so one malformed entry fails the
                    // whole load.
                    routeHistoryBean.fromJSON(jsonObject);
                    list.add(routeHistoryBean);
                }
            }
        }

        return list;
    }

    public static List<PoiBean> loadFavoritePois()
            throws JSONException {

        String string = SharePreferenceUtils.get("route_favorite", "");
        // Unlike the history loaders, this returns an empty list rather than null when nothing is
        // stored. A malformed entry throws JSONException to the caller.
        List<PoiBean> list = new ArrayList<>();

        if (!TextUtils.isEmpty(string)) {
            String[] strings = StringUtils.split(string, "<#>");
            if (strings.length > 0) {
                list = new ArrayList<>();
                for (String s : strings) {
                    PoiBean poi = new PoiBean();
                    JSONObject jsonObject = new JSONObject(s);
                    poi.fromJSON(jsonObject);
                    list.add(poi);
                }
            }
        }

        return list;
    }

    public static void setHomePoi(PoiBean poi) {
        // A null place clears the key so getHomePoi returns null. If toJSON throws, the previous
        // value stays and the error is only printed.
        if (poi == null) {
            SharePreferenceUtils.put("home_poi", "");
        } else {
            try {
                JSONObject jsonObject = poi.toJSON();
                String string = jsonObject.toString();

                SharePreferenceUtils.put("home_poi", string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse.
     */
    public static PoiBean getHomePoi() {

        try {
            String string = SharePreferenceUtils.get("home_poi", "");
            if (!TextUtils.isEmpty(string)) {
                PoiBean poi = new PoiBean();
                JSONObject jsonObject = new JSONObject(string);
                poi.fromJSON(jsonObject);
                return poi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors setHomePoi under its own key.
     */
    public static void setCompanyPoi(PoiBean poi) {
        if (poi == null) {
            SharePreferenceUtils.put("company_poi", "");
        } else {
            try {
                JSONObject jsonObject = poi.toJSON();
                String string = jsonObject.toString();

                SharePreferenceUtils.put("company_poi", string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors getHomePoi: null when empty or unparsable.
     */
    public static PoiBean getCompanyPoi() {
        try {
            String string = SharePreferenceUtils.get("company_poi", "");
            if (!TextUtils.isEmpty(string)) {
                PoiBean poi = new PoiBean();
                JSONObject jsonObject = new JSONObject(string);
                poi.fromJSON(jsonObject);
                return poi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

}
