// Stand-in for the maker's client library (com.yydd.net): the content server's API, answered in-process from the stand-in's data files.
package com.yydd.net.net;

import android.text.TextUtils;

import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.dto.PanoramasDto;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.constants.PayStatusEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final CommonApiService commonApiService = new LocalCommonApiService();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        if (service == CommonApiService.class) return service.cast(commonApiService);
        throw new IllegalArgumentException("No stand-in for " + service.getName());
    }

    /** Calls are synchronous, as the callers run them on worker threads. */
    private static final class LocalCommonApiService implements CommonApiService {
        @Override
        public DataResponse<PagedList<Panorama>> getPanoramas(PanoramasDto dto) {
            List<Panorama> matches = new ArrayList<>();
            for (Panorama panorama : LocalData.list("panoramas.json", Panorama.class)) {
                if (panorama.isInternational() == dto.isInternational() && matches(panorama.getTitle(), dto.getKeyword())) {
                    matches.add(panorama);
                }
            }
            return new DataResponse<>(true, page(matches, dto), null);
        }

        @Override
        public DataResponse<PagedList<StreetView>> getStreetList(PanoramasDto dto) {
            List<StreetView> matches = new ArrayList<>();
            for (StreetView streetView : LocalData.list("streetviews.json", StreetView.class)) {
                if (streetView.isInternational() == dto.isInternational() && matches(streetView.getTitle(), dto.getKeyword())) {
                    matches.add(streetView);
                }
            }
            return new DataResponse<>(true, page(matches, dto), null);
        }

        /** No order is ever paid here: an order is reported closed, which ends the caller's polling. */
        @Override
        public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
            return new DataResponse<>(true, new OrderVO(dto.getOrderNo(), PayStatusEnum.CLOSED), null);
        }

        /** The features stored locally in the cached login data. */
        @Override
        public DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto) {
            return new DataResponse<>(true, CacheUtils.getLoginData().getUserFeatures(), null);
        }

        private static boolean matches(String title, String keyword) {
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) return true;
            return title != null && title.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
        }

        /** The zero-based page of the given size; empty past the end. */
        private static <T> PagedList<T> page(List<T> items, PanoramasDto dto) {
            int size = dto.getPageSize() > 0 ? dto.getPageSize() : 20;
            int from = (int) Math.min((long) Math.max(dto.getPage(), 0) * size, items.size());
            int to = Math.min(from + size, items.size());
            return new PagedList<>(new ArrayList<>(items.subList(from, to)));
        }
    }
}
