/*
 * Runs panorama and street-view searches on the network IO executor. Each result is delivered by
 * filling the caller's BaseMessageEvent and posting it on the default EventBus. Both methods send
 * the same PanoramasDto of query, international flag, page and page size, each to a different
 * CommonApiService endpoint.
 */
package com.obmetra.panorama.server;

import com.obmetra.panorama.event.BaseMessageEvent;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.PanoramasDto;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;

public class PanoramaSearcher {
    public static void searchPanoramas(String query, boolean international, int page, int pageSize, BaseMessageEvent baseMessageEvent) {
        // The service call returns its DataResponse directly on the worker thread. success mirrors
        // response.success() and the whole response is attached, so subscribers read the paged
        // data from event.response.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<Panorama>> response = HttpUtils.getInstance()
                    .getService(CommonApiService.class).getPanoramas(new PanoramasDto(query, international, page, pageSize));
            baseMessageEvent.success = response.success();
            baseMessageEvent.response = response;
            org.greenrobot.eventbus.EventBus.getDefault().post(baseMessageEvent);
        });

    }

    public static void searchStreetViews(String query, boolean international, int page, int pageSize, BaseMessageEvent baseMessageEvent) {
        // Same flow as searchPanoramas, except the response payload holds StreetView pages instead
        // of Panorama pages.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<StreetView>> response = HttpUtils.getInstance()
                    .getService(CommonApiService.class).getStreetList(new PanoramasDto(query, international, page, pageSize));
            baseMessageEvent.success = response.success();
            baseMessageEvent.response = response;
            org.greenrobot.eventbus.EventBus.getDefault().post(baseMessageEvent);
        });
    }
}
