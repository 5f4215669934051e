/*
 * Runs place searches and reverse geocoding through the AMap services SDK, plus an HTTP place
 * search, and turns the results into PoiBean lists. The SDK searches are asynchronous. They answer
 * through PoiSearchListener either with setSearchResult followed by onShowData with a tag, or with
 * onNoData with a tag. The HTTP search reports only by posting an event on EventBus. Reverse
 * geocoding converts GPS coordinates when asked, builds a place for the address, and can chain
 * into a nearby search around it. The stored context is used to create every search object.
 */
package com.obmetra.panorama.ui.map.data;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obmetra.panorama.event.SearchBaiduPoiEvent;
import com.obmetra.panorama.map.SearchUrlUtils;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchBaiduPoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;
import com.obmetra.panorama.ui.map.listener.PoiSearchListener;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.util.GsonUtil;
import com.yydd.net.net.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearcher {

    private Context context;

    public PoiSearcher(Context context) {
        this.context = context;
    }

    public void searchKeyword(String keyword, String city, int page, final PoiSearchListener listener) {

        // Only exceptions thrown while building or starting the search reach this catch. The
        // result callback runs later, outside it.
        try {
            searchKeywordInCity(keyword, city, page, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMessage("搜索异常");
        }
    }
    public void searchNearby(final PoiBean poiBean, final String keyword, int page
            , final PoiSearchListener listener) {
        // An empty flag tags the results "search" and leaves the center place out of the list.
        searchNearbyWithFlag(poiBean, keyword, page, listener, "");
    }

    public void searchNearbyWithFlag(final PoiBean poiBean, final String keyword, int page
            , final PoiSearchListener listener, final String flag) {

        // Asks for pages of 20 in the center place's city with an empty type filter. page selects
        // which page.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", poiBean.getCity());
        query.setPageSize(20);
        query.setPageNum(page);

        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(
                new LatLonPoint(poiBean.getLatitude(),
                        poiBean.getLongitude()),
                20000);//第一个参数表示搜索点的经纬度，第二个参数表示范围

        PoiSearch poiSearch = new PoiSearch(context, query);

        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {

                // Only result code 1000 counts as success. Any other code, or an empty page,
                // reports onNoData("search") whatever the flag is.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {

                        List<PoiBean> list = new ArrayList<>();

                        for (PoiItem poiItem : poiResult.getPois()) {
                            PoiBean poi = new PoiBean();

                            // Copies city, id, title, phone and snippet into each bean. In this
                            // search every place is typed POINT.
                            poi.setCity(poiItem.getCityName());
                            poi.setUid(poiItem.getPoiId());
                            poi.setName(poiItem.getTitle());
                            poi.setInfo(poiItem.getTel());
                            poi.setAddress(poiItem.getSnippet());
                            poi.setLatitude(poiItem.getLatLonPoint().getLatitude());
                            poi.setLongitude(poiItem.getLatLonPoint().getLongitude());
                            poi.setTypePoi(TypePoi.POINT);
                            list.add(poi);
                        }
                        if (listener != null) {
                            // With a flag, the center place is inserted at index 0 of the list
                            // already passed to setSearchResult before onShowData receives the
                            // flag. regeocodeWithFlag passes "change", giving [address place,
                            // result 1, result 2, ...].
                            listener.setSearchResult(list);
                                if(!TextUtils.isEmpty(flag)){
                                    list.add(0,poiBean);
                                    listener.onShowData(flag);
                                }else{
                                    listener.onShowData("search");
                                }
                        }
                    } else {
                        if (listener != null) {
                            listener.onNoData("search");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onNoData("search");
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });

        poiSearch.searchPOIAsyn();
    }

    private void searchKeywordInCity(String keyword, String city, int page
            , final PoiSearchListener listener) {

        // Asks for pages of 20 for the keyword in the given city, with a null type filter.
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, city);
        query.setPageSize(20);
        query.setPageNum(page);

        PoiSearch poiSearchAmap = new PoiSearch(context, query);
        poiSearchAmap.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // The result code is not consulted here; any non-empty page is shown.
                if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                    List<PoiBean> list = new ArrayList<>();

                    for (PoiItem poiItem : poiResult.getPois()) {
                        String type = poiItem.getTypeCode();
                        String typeDes = poiItem.getTypeDes();

                        PoiBean poi = new PoiBean();

                        poi.setCity(poiItem.getCityName());
                        poi.setUid(poiItem.getPoiId());
                        poi.setName(poiItem.getTitle());
                        poi.setAddress(poiItem.getSnippet());
                        poi.setInfo(poiItem.getTel());
                        poi.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        poi.setLongitude(poiItem.getLatLonPoint().getLongitude());


                        // Places whose type code begins with "150" and that have a type
                        // description are classified by it. A subway-station or bus-station
                        // description sets the matching type, and anything else becomes POINT.
                        // Every other place is POINT too.
                        if (!TextUtils.isEmpty(type) && type.startsWith("150") && !TextUtils.isEmpty(typeDes)) {

                            if (typeDes.contains("地铁站")) {
                                poi.setTypePoi(TypePoi.SUBWAY_STATION);
                            } else if (typeDes.contains("公交车站")) {
                                poi.setTypePoi(TypePoi.BUS_STATION);
                            } else {
                                poi.setTypePoi(TypePoi.POINT);
                            }


                        } else {
                            poi.setTypePoi(TypePoi.POINT);
                        }
                        list.add(poi);
                    }

                    listener.setSearchResult(list);
                    listener.onShowData("search");
                } else {
                    listener.onNoData("search");
                }

                // This check runs after the place report in every case. One search can therefore
                // deliver onShowData or onNoData("search") and then setSuggestCityList or
                // onNoData("city").
                if (poiResult != null &&
                        poiResult.getSearchSuggestionCitys() != null &&
                        !poiResult.getSearchSuggestionCitys().isEmpty()) {
                    listener.setSuggestCityList(poiResult.getSearchSuggestionCitys());
                } else {
                    listener.onNoData("city");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });

        poiSearchAmap.searchPOIAsyn();

    }


    /**
     * Runs on the network executor and reports only through a posted SearchBaiduPoiEvent. An
     * IOException is printed and posts a failure event with result "search".
     */
    public void fetchBaiduPois(final String key) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    String searchBaiduUrl = SearchUrlUtils.getBaiduSearchUrl(key);
                    String json = HttpUtil.getJson(searchBaiduUrl);
                    SearchBaiduPoiBean searchBaiduPoiBean = GsonUtil.fromJson(json, SearchBaiduPoiBean.class);
                    SearchBaiduPoiEvent searchBaiduPoiEvent = new SearchBaiduPoiEvent();
                    // A null body or a status other than 0 is a failure. The event carries result
                    // "search" and no list.
                    if (searchBaiduPoiBean==null || searchBaiduPoiBean.getStatus().intValue() != 0) {
                        searchBaiduPoiEvent.success = false;
                        searchBaiduPoiEvent.result = "search";
                        EventBus.getDefault().post(searchBaiduPoiEvent);
                        return;
                    }
                    List<SearchBaiduPoiBean.ResultBean> result = searchBaiduPoiBean.getResult();

                    if (result == null) {
                        searchBaiduPoiEvent.success = false;
                        searchBaiduPoiEvent.result = "search";
                        EventBus.getDefault().post(searchBaiduPoiEvent);
                        return;
                    }

                    List<PoiBean> list = new ArrayList<>();

                    // Null entries are skipped, and an entry without a location is added with no
                    // coordinates set. Every kept place is marked with setWorld(true).
                    for (int i = 0;i<result.size();i++) {

                        PoiBean poiBean=new PoiBean();
                        SearchBaiduPoiBean.ResultBean resultBean = result.get(i);
                        if(resultBean!=null){
                            poiBean.setName(resultBean.getName());
                            poiBean.setAddress(resultBean.getAddress());
                            if(resultBean.getLocation()!=null){
                                poiBean.setLatitude(resultBean.getLocation().getLat());
                                poiBean.setLongitude(resultBean.getLocation().getLng());
                            }
                            poiBean.setCity(resultBean.getCity());
                            poiBean.setWorld(true);
                            list.add(poiBean);
                        }

                    }

                    searchBaiduPoiEvent.success = true;
                    // On success, result is left unset and the list is attached through setList
                    // before posting.
                    EventBus.getDefault().post(searchBaiduPoiEvent.setList(list));
                } catch (IOException e) {
                    e.printStackTrace();
                    SearchBaiduPoiEvent failure = new SearchBaiduPoiEvent();
                    failure.success = false;
                    failure.result = "search";
                    EventBus.getDefault().post(failure);
                }
            }
        });
    }

    public void regeocode(double latitude, double longitude
            , int sourceType, PoiSearchListener listener) {
        // Reports only the address place, tagged "search", with no nearby search.
        regeocodeAndSearch(latitude, longitude, sourceType, false, listener);
    }

    public void regeocodeAndSearch(double latitude, double longitude
            , int sourceType, boolean isSearchPoiNear, PoiSearchListener listener) {
        regeocodeWithFlag(latitude, longitude, sourceType, isSearchPoiNear, "search", listener);
    }

    public void regeocodeWithFlag(final double latitude, final double longitude
            , int sourceType, final boolean isSearchPoiNear
            , final String searchString, final PoiSearchListener listener) {
        final LatLng latLng;

        CoordinateConverter converter = new CoordinateConverter(context);
        // sourceType 1 uses the coordinates as given. Any other value treats them as GPS
        // coordinates and converts them with CoordinateConverter before the query.
        if (1 == sourceType) {
            latLng = new LatLng(latitude, longitude);

        } else {
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(latitude, longitude));
            latLng = new LatLng(converter.convert().latitude, converter.convert().longitude);
        }


        // Reverse-geocodes the converted point within a radius of 200, using the AMap coordinate
        // type.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result returns without any listener callback.
                if (regeocodeResult == null) return;


                final RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                if (regeocodeAddress != null && regeocodeAddress.getFormatAddress() != null) {

                    List<PoiBean> list = new ArrayList<>();

                    PoiBean poiBean = new PoiBean();
                    // Names the place after the formatted address plus a "nearby" suffix. Its
                    // address joins province, city, district, street and street number.
                    poiBean.setName(regeocodeAddress.getFormatAddress() + "附近");
                    poiBean.setCity(regeocodeAddress.getCity());
                    poiBean.setAdcode(regeocodeAddress.getAdCode());
                    poiBean.setAddress(regeocodeAddress.getProvince() + regeocodeAddress.getCity() +
                            regeocodeAddress.getDistrict() + regeocodeAddress.getStreetNumber().getStreet() +
                            regeocodeAddress.getStreetNumber().getNumber());
                    // Keeps the caller's original coordinates, not the converted ones, so the
                    // place refers to the input location.
                    poiBean.setLatitude(latitude);
                    poiBean.setLongitude(longitude);

                    poiBean.setTypePoi(TypePoi.POINT);

                    list.add(poiBean);

                    // With isSearchPoiNear, the street name becomes the keyword of a nearby search
                    // around this place, tagged "change". The listener then gets this place
                    // followed by the nearby results, or onNoData("search") if there are none.
                    // searchString is not used on this path.
                    if (isSearchPoiNear) {

                        String keyword = regeocodeAddress.getStreetNumber().getStreet();
                        searchNearbyWithFlag(poiBean, keyword, 1, listener, "change");
                    } else {
                        listener.setSearchResult(list);
                        listener.onShowData(searchString);
                    }

                } else {
                    // A missing address or formatted address reports onNoData with the caller's
                    // tag.
                    listener.onNoData(searchString);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }
}
