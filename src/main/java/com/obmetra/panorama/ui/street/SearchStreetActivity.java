/*
 * Lets the user search places by keyword and open a chosen result in a street view screen.
 * performSearch sends one HTTP request through HttpClient with a fresh
 * SearchDomesticListMessageEvent. The reply comes back on the main thread through EventBus to
 * processSearchDomesticListData, which parses the JSON into LocationInfo rows for resultAdapter.
 * The activity must stay registered with EventBus from onCreate to onDestroy to receive that
 * reply. isSearching allows only one request at a time, and isOverseas, flipped by the area label
 * or the transform icon, chooses the request URL and is passed on when a result is opened.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.panorama.map.HttpClient;
import com.obmetra.panorama.map.SearchUrlUtils;
import com.obmetra.panorama.ui.map.PoiStreetViewActivity;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.street.adapter.SearchResultListAdapter;
import com.yingyongduoduo.ad.AdControl;
import com.yydd.net.net.common.vo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons and to row taps from SearchResultListAdapter, which arrive in
 * onLocationClick.
 */
public class SearchStreetActivity extends Activity implements View.OnClickListener, SearchResultListAdapter.OnLocationClickListener {
    private SearchResultListAdapter resultAdapter;
    private EditText searchInput;
    private TextView areaLabel;
    private ImageView clearButton;
    private View contentLayout;
    /**
     * True from the moment a request is sent until any SearchDomesticListMessageEvent reaches this
     * activity; performSearch returns early while it is set.
     */
    private boolean isSearching;
    /**
     * False means domestic search and true means overseas; it starts false and only onClick flips
     * it. It is read when a request is sent and again when a result is opened.
     */
    private boolean isOverseas;
    private AdControl adHelper;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box, by typing or through the clear button, drops the old results and
            // hides the list, so old rows never show beside an empty query.
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            if (s.length() <= 0) {
                resultAdapter.setLocations(null);
                contentLayout.setVisibility(View.GONE);
            }
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_street);

        // Registration is checked first because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adHelper = new AdControl();

        initViews();
    }

    private void initViews() {
        searchInput = findViewById(R.id.et_search);
        searchInput.addTextChangedListener(searchWatcher);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        ImageView mIvBack = findViewById(R.id.iv_search_back);
        mIvBack.setOnClickListener(this);
        Button mBtnSearch = findViewById(R.id.btn_search);
        mBtnSearch.setOnClickListener(this);

        contentLayout = findViewById(R.id.content_layout);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as its click listener, so row taps arrive in
        // onLocationClick.
        resultAdapter = new SearchResultListAdapter(this);
        mRecyclerView.setAdapter(resultAdapter);

        areaLabel =findViewById(R.id.tv_area);
        areaLabel.setOnClickListener(this);

        ImageView mIvTransform = findViewById(R.id.iv_transform);
        mIvTransform.setOnClickListener(this);
    }

    private void performSearch() {
        String keyword = searchInput.getText().toString();
        // Whitespace-only input is rejected here, yet the untrimmed text is what gets sent, so
        // leading or trailing spaces reach the URL builder.
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastUtils.showShort("搜索关键字不能为空");
            return;
        }
        // A tap during a running search is ignored without notice; no second request is queued.
        if (isSearching) {
            return;
        }

        isSearching = true;

        // Both branches post the same event type, so one subscriber handles replies from either
        // URL.
        if (isOverseas) {
            //境外搜索方式
            HttpClient.getInstance().requestUrl(SearchUrlUtils.getBaiduSearchUrl(keyword), new StreetMessageEvent.SearchDomesticListMessageEvent());
        } else {
            HttpClient.getInstance().requestUrl(SearchUrlUtils.getSuggestionUrl(keyword), new StreetMessageEvent.SearchDomesticListMessageEvent());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout linearLayout = findViewById(R.id.adLinearLayout);
        // An ad is requested on every resume, not only after creation.
        adHelper.showAd(linearLayout, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.iv_clear:
                searchInput.setText("");
                break;
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_area:
            case R.id.iv_transform:
                // The label is set to the name of the mode being switched to before the flag
                // flips; results already listed stay as they are.
                if (isOverseas) {
                    areaLabel.setText("国内");
                } else {
                    areaLabel.setText("境外");

                }
                isOverseas = !isOverseas;
                break;
        }
    }




    /**
     * Runs on the main thread so it can touch views directly. It clears isSearching first, so
     * every reply, including a failed or unreadable one, lets the next search go ahead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processSearchDomesticListData(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        isSearching = false;
        if (event.success) {

            try {
                JSONObject jsonObject = new JSONObject(event.result);


                // A missing status reads as 0 and passes this check; any other value ends the
                // search with a toast.
                int status = jsonObject.optInt("status");
                if (status != 0) {
                    ToastUtils.showShort("没有搜索到结果");
                    return;
                }
                JSONArray array = jsonObject.optJSONArray("result");
                // An empty or absent result array also ends here, leaving whatever the list showed
                // before.
                if (array == null || array.length() <= 0) {
                    ToastUtils.showShort("没有搜索到结果");
                    return;
                }

                List<LocationInfo> locations = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String address;
                    String name = object.optString("name");
                    // A missing "address" or "name" only yields an empty string.
                    address = object.optString("address");
                    JSONObject locationObject = object.optJSONObject("location");

                    // Entries without a location object are skipped, so the list can be shorter
                    // than the array.
                    if (locationObject != null) {
                        double lat = locationObject.optDouble("lat");
                        // Unlike optDouble for lat, which gives NaN when the key is absent,
                        // getDouble throws JSONException, and that sends the whole reply into the
                        // catch below.
                        double lng = locationObject.getDouble("lng");

                        LocationInfo info = new LocationInfo();
                        info.name = name;
                        info.address = address;
                        info.lat = lat;
                        info.lng = lng;
                        locations.add(info);
                    }

                }
                // Replaces the rows and shows the list; if every entry was skipped, the list is
                // shown empty.
                resultAdapter.setLocations(locations);
                contentLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e1) {
                ToastUtils.showShort("搜索失败");
            }
        } else {
            ToastUtils.showShort("搜索失败");
        }
    }

    @Override
    public void onLocationClick(LocationInfo info) {
        // Only coordinates, name and the current isOverseas value are handed on; the address
        // appears in the list but is not passed.
        PoiBean poiInfo = new PoiBean();
        poiInfo.setLatitude(info.lat);
        poiInfo.setLongitude(info.lng);
        poiInfo.setName(info.name);
        poiInfo.setWorld(isOverseas);

        PoiStreetViewActivity.startIntent(this, poiInfo, false);
    }

    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy means later replies are no longer delivered to this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }
}
