/*
 * Event types for the street and panorama screens, each carrying its payload through
 * BaseMessageEvent: the list events carry a DataResponse wrapping a PagedList of Panorama or
 * StreetView items, and the location and domestic-search events carry an untyped Object.
 */
package com.obmetra.panorama.event;

import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;

/**
 * The street and panorama screens' events. Each is its own type, none extends another, so each
 * reaches only the screen that subscribes to it.
 */
public class StreetMessageEvent {

    public static class BaiduLocationMessageEvent extends BaseMessageEvent<Object> {
    }

    public static class PanoramaListMessageEvent extends BaseMessageEvent<DataResponse<PagedList<Panorama>>> {
    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent<DataResponse<PagedList<StreetView>>> {
    }

    public static class SearchDomesticListMessageEvent extends BaseMessageEvent<Object> {
    }
}
