/*
 * setList returns the event itself, so the list can be set in the same expression that builds it;
 * list stays null until set.
 */
package com.obmetra.panorama.event;

import com.obmetra.panorama.ui.map.model.PoiBean;

import java.util.List;

/**
 * The places of a world search; on failure result holds the kind of search that found nothing.
 */
public class SearchBaiduPoiEvent extends BaseMessageEvent<Object> {
    private List<PoiBean> list;

    public SearchBaiduPoiEvent setList(List<PoiBean> list) {
        this.list = list;
        return this;
    }

    public List<PoiBean> getList() {
        return list;
    }
}
