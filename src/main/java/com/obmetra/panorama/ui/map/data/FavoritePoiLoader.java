/*
 * Returns the favorite places stored in preferences by calling MapPreferences.loadFavoritePois; if
 * the stored JSON fails to parse, the initial empty list is returned.
 */
package com.obmetra.panorama.ui.map.data;

import android.content.Context;

import com.obmetra.panorama.ui.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FavoritePoiLoader {
    public FavoritePoiLoader(Context context) {

    }

    /**
     * 获取收藏的地点
     */
    public List<PoiBean> getFavoritePois() {
        List<PoiBean> list = new ArrayList<>();
        try {
            list = MapPreferences.loadFavoritePois();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
