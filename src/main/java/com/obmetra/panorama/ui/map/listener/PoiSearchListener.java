/*
 * Callback through which a place search hands its outcome back to the screen, with one method for
 * each kind of outcome.
 */
package com.obmetra.panorama.ui.map.listener;

import com.amap.api.services.core.SuggestionCity;
import com.obmetra.panorama.ui.map.model.PoiBean;

import java.util.List;

/**
 * What a place search reports: the places found, the cities that hold matches when the chosen one
 * has none, a message, or that a kind of result ("search", "city", "change") has none or is shown.
 */
public interface PoiSearchListener {
    void setSearchResult(List<PoiBean> list);

    void setSuggestCityList(List<SuggestionCity> cities);

    void onMessage(String msg);

    /**
     * name is one of the result kinds, such as search, city or change.
     */
    void onNoData(String name);

    void onShowData(String name);
}
