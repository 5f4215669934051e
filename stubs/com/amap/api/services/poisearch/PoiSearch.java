// Stand-in for the AMap SDK: keyword search in a city and nearby search in a radius, over the places data, paged.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PoiSearch {
    /** AMap's result code for success. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** Keyword, type description to match ("" or null for any), city ("" or null for the whole country). */
        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query.trim();
            this.category = ctgr == null ? "" : ctgr.trim();
            this.city = city == null ? "" : city.trim();
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, size);
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int num) {
            pageNum = Math.max(1, num);
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        // The context is ignored here; AMap's search needs it to send the query to its online
        // service.
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and answers on the main thread. */
    public void searchPOIAsyn() {
        // This runs on the caller's thread over the bundled places data and always posts 1000,
        // where AMap queries its online service and can answer with an error code.
        PoiResult result = search();
        handler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    /**
     * With a bound: the places within its radius, nearest first, matching the keyword if one is
     * given. Without: the places of the query's city matching the keyword; when there are none
     * but other cities have some, those cities are suggested.
     */
    private PoiResult search() {
        List<Places.Place> found = new ArrayList<>();
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (bound != null) {
            LatLonPoint c = bound.getCenter();
            for (Places.Place p : Places.domestic()) {
                if (p.distanceTo(c.getLatitude(), c.getLongitude()) <= bound.getRange() && matches(p, true)) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparingDouble(p -> p.distanceTo(c.getLatitude(), c.getLongitude())));
        } else {
            Map<String, List<Places.Place>> elsewhere = new LinkedHashMap<>();
            for (Places.Place p : Places.domestic()) {
                if (!matches(p, false)) {
                    continue;
                }
                if (Places.inCity(p, query.getCity())) {
                    found.add(p);
                } else {
                    elsewhere.computeIfAbsent(p.city, k -> new ArrayList<>()).add(p);
                }
            }
            if (found.isEmpty()) {
                for (List<Places.Place> inCity : elsewhere.values()) {
                    Places.Place p = inCity.get(0);
                    suggestions.add(new SuggestionCity(p.city, p.cityCode, p.adCode, inCity.size()));
                }
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.getPageNum() - 1) * query.getPageSize();
        for (int i = from; i < found.size() && i < from + query.getPageSize(); i++) {
            page.add(toItem(found.get(i)));
        }
        return new PoiResult(page, suggestions);
    }

    /** Keyword in the name, address or type description; category in the type description. */
    private boolean matches(Places.Place p, boolean emptyKeywordMatches) {
        String keyword = query.getQueryString().toLowerCase(Locale.ROOT);
        boolean byKeyword = keyword.isEmpty() ? emptyKeywordMatches || !query.getCategory().isEmpty()
                : (p.name + "\n" + p.address + "\n" + p.typeDes).toLowerCase(Locale.ROOT).contains(keyword);
        return byKeyword && (query.getCategory().isEmpty() || p.typeDes.contains(query.getCategory()));
    }

    private PoiItem toItem(Places.Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.latitude, p.longitude), p.name, p.address);
        item.setCityName(p.city);
        item.setTel(p.tel);
        item.setTypeCode(p.typeCode());
        item.setTypeDes(p.typeDes);
        if (bound != null) {
            LatLonPoint c = bound.getCenter();
            item.setDistance((int) Math.round(p.distanceTo(c.getLatitude(), c.getLongitude())));
        }
        return item;
    }
}
