// Stand-in for the maker's client library (com.yydd.net): the content server's calls (catalogues, order status, user features); HttpUtils answers them in-process.
package com.yydd.net.net.common;

import com.yydd.net.net.BaseDto;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.dto.PanoramasDto;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;
import com.yydd.net.net.common.vo.UserFeatureVO;

import java.util.List;

public interface CommonApiService {
    DataResponse<PagedList<Panorama>> getPanoramas(PanoramasDto dto);

    DataResponse<PagedList<StreetView>> getStreetList(PanoramasDto dto);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);
}
