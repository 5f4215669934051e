/*
 * Runs the place-search screen: typed text, history taps, hot words and city changes all lead into
 * search, which picks a coordinate lookup, a nearby, city or world search on a PoiSearcher, and
 * records the word through MapPreferences. Results come back through the PoiSearchListener
 * callbacks, or as an EventBus SearchBaiduPoiEvent for the world search, and land in
 * setSearchResult, which replaces or appends rows according to mPage. The screen switches between
 * the result list and the history panel, and getHistoryKeyword reloads history from preferences
 * after each change. Route buttons open other screens or lay a MapRouteFragment over the content
 * view, which Back removes first.
 */
package com.obmetra.panorama.ui.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.core.SuggestionCity;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.snackbar.Snackbar;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivitySearchBinding;
import com.obmetra.panorama.event.SearchBaiduPoiEvent;
import com.obmetra.panorama.map.StringUtils;
import com.obmetra.panorama.ui.map.dialog.ChangeCityDialog;
import com.obmetra.panorama.ui.map.dialog.HotSearchDialog;
import com.obmetra.panorama.ui.map.dialog.SearchHistoryAdapter;
import com.obmetra.panorama.ui.map.dialog.SearchResultAdapter;
import com.obmetra.panorama.ui.map.model.NavigationType;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.data.MapSettings;
import com.obmetra.panorama.ui.map.data.PoiSearcher;
import com.obmetra.panorama.ui.map.listener.PoiSearchListener;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.yydd.net.net.util.PublicUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现搜索、列表展示、路线规划等功能
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> implements
        TextView.OnEditorActionListener, AdapterView.OnItemClickListener, TextWatcher, SearchResultAdapter.OnPoiSelectListener, PoiSearchListener,
        View.OnClickListener, LoadMoreListView.OnLoadMoreListener,
        SearchHistoryAdapter.OnSearchHistoryDeleteListener, ChangeCityDialog.OnChangeCityListener {

    /**
     * Created with the first result list and then reused; setSearchResult replaces or appends its
     * rows.
     */
    private SearchResultAdapter mResultAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Built on first use and reused by showChangeCityDialog.
     */
    private ChangeCityDialog searchChangeCityDialog;
    /**
     * One-based page of the current query: search resets it to 1 for a new query and onLoadMore
     * raises it before asking for the next page, so setSearchResult and onNoData can tell a first
     * page from a later one.
     */
    private int mPage = 1;
    /**
     * mCity is the city passed to keyword search; it starts from MapPreferences.getSearchCity and
     * changes through the city dialog or a "city" activity result.
     */
    private String mCity, mFrom;
    /**
     * Created in initData; afterTextChanged skips searching while it is still null.
     */
    private PoiSearcher searchAPI;
    /**
     * Flipped by the tvChange button; when set, a city-mode search that doesn't go nearby calls
     * fetchBaiduPois instead of searchKeyword.
     */
    private boolean isSearchWorld = false;
    /**
     * Chooses between city and nearby search; set from the intent extras and from the nearby check
     * box.
     */
    private SearchType searchType;
    private boolean mShowOption = true;

    /**
     * Created by the first routeLine call and reused, with new arguments, by later calls.
     */
    private MapRouteFragment mapRouteFragment;
    /**
     * Centre for nearby search when the extras give one; otherwise nearby search uses
     * MyApplication.poi.
     */
    private PoiBean mNearby;
    /** The word the last edit added to history, or null when that edit added none. */
    private String typedKeyword;
    /**
     * onActivityResult reads a "city" extra from a result whose result code equals this value.
     */
    public static final int REQUEST_CITY_CODE = 123;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.llChangeCity.setOnClickListener(this);
        viewBinding.editSearch.setOnEditorActionListener(this);
        viewBinding.editSearch.addTextChangedListener(this);

        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);

        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        viewBinding.checkNearby.setOnClickListener(this);

        viewBinding.tvFlag.setOnClickListener(this);

        viewBinding.tvGoCompany.setOnClickListener(this);
        viewBinding.tvGoHome.setOnClickListener(this);

        viewBinding.tvSearchDrive.setOnClickListener(this);
        viewBinding.tvSearchBus.setOnClickListener(this);
        viewBinding.tvSearchWalk.setOnClickListener(this);

        viewBinding.tvChange.setOnClickListener(this);

        viewBinding.checkNearby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the hint and city-row logic of initData so ticking the box switches mode
                // at once; llChangeCity reappears only when MyApplication.poi is set.
                searchType = isChecked ? SearchType.NEARBY : SearchType.CITY;
                if (searchType == SearchType.CITY) {
                    viewBinding.editSearch.setHint("搜索国内、国外地址");
                    if (MyApplication.poi != null)
                        viewBinding.llChangeCity.setVisibility(View.VISIBLE);
                } else if (searchType == SearchType.NEARBY) {
                    viewBinding.editSearch.setHint("搜索附近");
                    viewBinding.llChangeCity.setVisibility(View.GONE);
                }
            }
        });
        initData();
    }

    /**
     * Returns null when the activity has no intent or the intent has no extras; initData then
     * falls back to city search.
     */
    public Bundle getExtras() {
        Bundle bundle = null;
        if (this.getIntent() != null) {
            bundle = this.getIntent().getExtras();
        }

        return bundle;
    }

    @Override
    public void initData() {
        String keyword = null;
        Bundle bundle = getExtras();
        // Extras read: "type" (search mode, CITY when absent), "nearby", "show" (true when
        // absent), "from" and "keyword".
        if (bundle != null) {
            searchType = (SearchType) bundle.getSerializable("type");
            mNearby = bundle.getParcelable("nearby");
            mShowOption = bundle.getBoolean("show", true);
            mFrom = bundle.getString("from");
            keyword = bundle.getString("keyword");
            if (searchType == null)
                searchType = SearchType.CITY;
        } else {
            searchType = SearchType.CITY;
        }

        if (searchType == SearchType.CITY) {
            viewBinding.editSearch.setHint("搜索国内、国外地址");
            if (MyApplication.poi != null)
                viewBinding.llChangeCity.setVisibility(View.VISIBLE);
        } else if (searchType == SearchType.NEARBY) {
            viewBinding.editSearch.setHint("搜索附近");
            viewBinding.llChangeCity.setVisibility(View.GONE);
        }

        // The city is loaded from preferences only while still unset, so a city chosen earlier is
        // kept.
        if (mCity == null || mCity.isEmpty())
            mCity = MapPreferences.getSearchCity();

        viewBinding.textCity.setText(mCity);

        // The searcher must exist before the keyword below is set, because afterTextChanged
        // ignores edits while searchAPI is null.
        searchAPI = new PoiSearcher(this);
        getHistoryKeyword();

        if (keyword != null && !keyword.isEmpty()) {
            // Setting the text already fires afterTextChanged, which searches and records the word
            // as typedKeyword; the explicit search call follows it.
            viewBinding.editSearch.setText(keyword);
            viewBinding.editSearch.setSelection(keyword.length());
            search(keyword);
        }
    }

    private void showHotSearchDialog() {
        // A fresh dialog is made on each call; picking a word fills the box and searches it, like
        // a tap on a history row.
        HotSearchDialog hotSearchDialog = new HotSearchDialog(this);
        hotSearchDialog.setOnKeywordSelectListener(new HotSearchDialog.OnKeywordSelectListener() {
            @Override
            public void onKeywordSelect(String keyword) {
                if (keyword != null && !keyword.isEmpty()) {
                    viewBinding.editSearch.setText(keyword);
                    viewBinding.editSearch.setSelection(keyword.length());
                    search(keyword);
                    PublicUtil.closeKeyboard(viewBinding.editSearch, SearchActivity.this);
                }
            }
        });
        hotSearchDialog.show();
    }

    // 获取历史关键词
    private void getHistoryKeyword() {
        // Loads the stored words and fills the history adapter, creating it on the first call; the
        // list counts as empty when its first entry is null or empty, and the adapter is then
        // given null.
        List<String> history = MapPreferences.loadSearchHistory();
        if (history != null && !history.isEmpty() && history.get(0) != null && !history.get(0).isEmpty()) {
            if (this.searchHistoryAdapter == null) {
                this.searchHistoryAdapter = new SearchHistoryAdapter(this, history);
                this.searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                this.viewBinding.listHistory.setAdapter(this.searchHistoryAdapter);
            } else {
                this.searchHistoryAdapter.setItems(history, true);
                this.searchHistoryAdapter.notifyDataSetChanged();
            }

            // While text is in the box and a result adapter exists, the history panel is hidden
            // here.
            if (!this.viewBinding.editSearch.getText().toString().isEmpty() && this.mResultAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
                this.viewBinding.llHistory.setVisibility(View.GONE);

            } else if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
                this.viewBinding.llHistory.setVisibility(View.VISIBLE);

            }
        } else {
            if (this.searchHistoryAdapter == null) {
                this.searchHistoryAdapter = new SearchHistoryAdapter(this, null);
                // words searched later fill this same adapter, so it takes the delete listener too
                this.searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                this.viewBinding.listHistory.setAdapter(this.searchHistoryAdapter);
            } else {
                this.searchHistoryAdapter.setItems(null, true);
                this.searchHistoryAdapter.notifyDataSetChanged();
            }
        }

        // These two lines run last, so llHistory ends up shown whenever the adapter has items and
        // tvEmpty shown otherwise.
        if (this.searchHistoryAdapter != null) {
            this.viewBinding.llHistory.setVisibility(this.searchHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            this.viewBinding.tvEmpty.setVisibility(this.searchHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在 adLinearLayout 中展示广告
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    private void showChangeCityDialog() {
        // Built once and kept, so later taps reuse the same dialog and listener.
        if (searchChangeCityDialog == null) {
            searchChangeCityDialog = new ChangeCityDialog(this);
            searchChangeCityDialog.setOnChangeCityListener(this);
        }
        searchChangeCityDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 999 carrying a "poi" parcelable opens that place like a tapped result;
        // a result code of REQUEST_CITY_CODE carrying "city" switches the search city without
        // searching again.
        if (999 == resultCode) {
            if (null != data && null != data.getExtras() && null != data.getExtras().getParcelable("poi")) {
                route(0, data.getExtras().getParcelable("poi"));
            }
        } else if (REQUEST_CITY_CODE == resultCode) {
            if (null != data && null != data.getExtras() && null != data.getExtras().getString("city")) {
                mCity = data.getExtras().getString("city");
                viewBinding.textCity.setText(mCity);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard and consumes the event; searching is already
        // driven by afterTextChanged.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            return true;
        }

        return false;
    }

    private void search(String keyword) {
        search(keyword, false);
    }

    /**
     * more is true only from onLoadMore, which has already raised mPage; any other call restarts
     * at page 1. An empty keyword shows a hint and stops after that reset.
     */
    private void search(String keyword, boolean more) {
        if (!more) {
            mPage = 1;
        }
        if (keyword.isEmpty()) {
            Snackbar.make(viewBinding.editSearch, "请输入关键字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        try {
            // A keyword that splits on commas into two or three parts is sent as coordinates.
            // "lat,lng" uses type 0, and "lat,lng,type" passes the third part. For example,
            // "39.9,116.4" calls regeocode(39.9, 116.4, 0, this).
            String[] parts = StringUtils.split(keyword, ",");
            // A keyword such as "cafe,bar" also has two parts, but parseDouble throws, the catch
            // below swallows it, and the keyword falls through to text search.
            if (parts.length == 2 || parts.length == 3) {
                double latitude = 0.0;
                double longitude = 0.0;
                int type = 0;
                if (parts.length == 2) {
                    latitude = Double.parseDouble(parts[0]);
                    longitude = Double.parseDouble(parts[1]);
                } else if (parts.length == 3) {
                    latitude = Double.parseDouble(parts[0]);
                    longitude = Double.parseDouble(parts[1]);
                    type = Integer.parseInt(parts[2]);
                }
                searchAPI.regeocode(latitude, longitude, type, this);
                MapPreferences.saveSearchKeyword(keyword);
                return;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        // In city mode a ticked nearby box with a known position wins, then the world switch, then
        // keyword search in mCity; each path records the word in history.
        if (SearchType.CITY == searchType) {
            if (MyApplication.poi != null && viewBinding.checkNearby.isChecked()) {
                searchAPI.searchNearby(MyApplication.poi, keyword, mPage, this);
            } else if (isSearchWorld) {
                searchAPI.fetchBaiduPois(keyword);
            } else {
                searchAPI.searchKeyword(keyword, mCity, mPage, this);
            }
            MapPreferences.saveSearchKeyword(keyword);
        } else if (SearchType.NEARBY == searchType) {
            // Nearby mode centres on mNearby when given, else on MyApplication.poi; with neither,
            // no search runs, yet the word is still recorded.
            if (mNearby != null)
                searchAPI.searchNearby(mNearby, keyword, mPage, this);
            else {
                PoiBean currentPoi = MyApplication.poi;
                if (currentPoi != null)
                    searchAPI.searchNearby(currentPoi, keyword, mPage, this);
            }

            MapPreferences.saveSearchKeyword(keyword);
        }
    }

    /**
     * Used by onClickCity: always a page-1 keyword search in the given city, whatever the mode or
     * world switch, and the word isn't added to history.
     */
    private void search(String city, String keyword) {
        mPage = 1;
        try {
            searchAPI.searchKeyword(keyword, city, mPage, this);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A result tap opens the place, records the box text, and clears typedKeyword so the next
        // edit can't remove that word; the position check keeps a tap beyond the adapter's rows
        // from reading past its items.
        if (R.id.list_result == parent.getId()) {
            if (position < mResultAdapter.getCount())
                route(position, mResultAdapter.getItems().get(position));
            MapPreferences.saveSearchKeyword(viewBinding.editSearch.getText().toString().trim());
            typedKeyword = null; // a word whose result was opened stays in history
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        } else if (R.id.list_history == parent.getId()) {
            // Reads the word from the list's adapter, fills the box and runs a fresh search; the
            // fill also fires afterTextChanged.
            String keyword = (String) viewBinding.listHistory.getAdapter().getItem(position);
            if (keyword != null && !keyword.isEmpty()) {
                viewBinding.editSearch.setText(keyword);
                viewBinding.editSearch.setSelection(keyword.length());
                search(keyword);
                PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            }
        }
    }

    private void route(int position, PoiBean poiInfo) {
        // 关闭软键盘
        PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        // The flag passed is true for places not marked as world results.
        PoiStreetViewActivity.startIntent(this, poiInfo, !poiInfo.isWorld());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit runs a search, so results follow typing. Clearing the box returns to history.
        // The null check skips edits made before initData creates the searcher. A word typed on
        // from (or back to a prefix of) the word the last edit added replaces it in history.
        String text = viewBinding.editSearch.getText().toString().trim();
        // Trace: typing "ca" then "caf" stores "ca", then stores "caf" and removes "ca" since
        // "caf" starts with it; deleting back to "ca" stores "ca" again and removes "caf". A word
        // already in history before the edit leaves typedKeyword null, so the next edit never
        // removes it.
        if (text.length() == 0) {
            showHistoryView();
        } else if (this.searchAPI != null) {
            List<String> history = MapPreferences.loadSearchHistory();
            // stored is read before search, because search saves the word itself and would make
            // every word look stored.
            boolean stored = history != null && history.contains(text);
            this.search(text);
            if (typedKeyword != null && !typedKeyword.equals(text) && (text.startsWith(typedKeyword) || typedKeyword.startsWith(text)))
                MapPreferences.removeSearchKeyword(typedKeyword);
            typedKeyword = stored ? null : text;
        }

    }

    /**
     * Hides results and shows the history container, with tvEmpty in place of the list when the
     * adapter is missing or empty.
     */
    private void showHistoryView() {
        viewBinding.listResult.setVisibility(View.GONE);
        viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
        if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
            viewBinding.llHistory.setVisibility(View.VISIBLE);
            viewBinding.tvEmpty.setVisibility(View.GONE);
        } else {
            viewBinding.llHistory.setVisibility(View.GONE);
            viewBinding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread because it updates views; a failed event passes its result string to
     * onNoData, which reacts only when that string is "search".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent searchBaiduPoiEvent) {
        if (searchBaiduPoiEvent.success) {
            setSearchResult(searchBaiduPoiEvent.getList());
        } else {
            onNoData(searchBaiduPoiEvent.result);
        }
    }

    @Override
    public void setSearchResult(List<PoiBean> list) {
        // Dropping results that arrive after the box was cleared keeps them from covering the
        // history panel shown on clearing.
        if (viewBinding.editSearch.getText().toString().isEmpty())
            list.clear();//防止页面已经没有文字了，还会加载

        // Fewer than 20 rows (say 7) marks the last page and turns load-more off; 20 or more keeps
        // it on.
        if (list.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }

        // The first result list creates the adapter whatever the page; after that, page 1 replaces
        // rows and scrolls to the top, and any later page appends.
        if (this.mResultAdapter == null) {
            this.mResultAdapter = new SearchResultAdapter(this, list, true, mNearby);
            this.mResultAdapter.setOnSelectPoiListener(this);
            this.viewBinding.listResult.setAdapter(this.mResultAdapter);
        } else if (1 == mPage) {
            this.mResultAdapter.updateItems(list);
            this.mResultAdapter.notifyDataSetChanged();
            this.viewBinding.listResult.setSelection(0);
        } else if (1 < mPage) {
            this.mResultAdapter.appendItems(list);
            this.mResultAdapter.notifyDataSetChanged();
        }

        // An empty result falls back to history instead of a blank list.
        if (mResultAdapter.getCount() > 0)
            showSearchResultView();
        else
            showHistoryView();
    }

    private void showSearchResultView() {
        viewBinding.listResult.setVisibility(View.VISIBLE);
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> cities) {

    }

    @Override
    public void onMessage(String msg) {

    }

    public void onResult(int status, String poi) {

    }

    @Override
    public void onNoData(String name) {
        // Only "search" failures change the screen: on page 1 it shows the message, stops
        // load-more and returns to history; on later pages it shows the end message and stops
        // load-more, keeping the rows already shown.
        if ("search".equals(name)) {
            if (1 == mPage) {
                Snackbar.make(viewBinding.editSearch, "未搜索到相关信息，换个关键词试试", Snackbar.LENGTH_SHORT).show();
                viewBinding.listResult.setCanLoad(false);
                viewBinding.listResult.setVisibility(View.GONE);
                viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
                if (this.searchHistoryAdapter != null && this.searchHistoryAdapter.getCount() > 0) {
                    this.viewBinding.llHistory.setVisibility(View.VISIBLE);
                }
            } else {
                Snackbar.make(viewBinding.editSearch, "没有更多内容了", Snackbar.LENGTH_SHORT).show();
                viewBinding.listResult.setCanLoad(false);
            }
        } else if ("city".equals(name)) {
        }
    }

    @Override
    public void onShowData(String name) {
        // Shows the result list for "search" notices; other names are ignored.
        if ("search".equals(name)) {
            showSearchResultView();
        }
    }

    public void close() {

    }

    public void setPoiStart(PoiBean poiInfo) {

    }

    @Override
    public void setPoiEnd(PoiBean poiInfo) {
        LogUtils.d("setPoiEnd");
        route(0, poiInfo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_nearby:
                // A CompoundButton click first toggles the box and runs onCheckedChanged, so
                // searchType is already updated when the setting is saved and the box text is
                // searched again.
                MapSettings.setSearchNearby(viewBinding.checkNearby.isChecked());
                if (!viewBinding.editSearch.getText().toString().trim().isEmpty())
                    search(viewBinding.editSearch.getText().toString().trim());
                break;

            case R.id.llChangeCity:
                showChangeCityDialog();
                break;
            case R.id.tvChange:
                // Switches the label between the two modes and sets isSearchWorld to match;
                // current results are not refreshed.
                if (viewBinding.tvChange.getText().toString().equals("国内")) {
                    viewBinding.tvChange.setText("境外");
                    isSearchWorld = true;
                } else {
                    viewBinding.tvChange.setText("国内");
                    isSearchWorld = false;
                }
                break;
            case R.id.tvSearch:
                search(viewBinding.editSearch.getText().toString().trim());
                break;
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvSearchDrive:
                // Drive, bus and walk open RouteActivity from the current position with no end
                // point.
                RouteActivity.startIntent(this, MyApplication.poi, null, NavigationType.DRIVE);
                break;
            case R.id.tvSearchBus:
                RouteActivity.startIntent(this, MyApplication.poi, null, NavigationType.BUS);
                break;
            case R.id.tvSearchWalk:
                RouteActivity.startIntent(this, MyApplication.poi, null, NavigationType.WALK);
                break;

            case R.id.tvFlag:
                showHotSearchDialog();
                break;

            case R.id.tvGoHome:
                // With a saved home place a route is drawn over this screen; without one
                // SelectPoiActivity opens with 2 (3 for the company button).
                if (MapPreferences.getHomePoi() != null) {
                    routeLine(MyApplication.poi, MapPreferences.getHomePoi());
                } else {
                    SelectPoiActivity.startIntent(this, 2);
                }
                break;
            case R.id.tvGoCompany:
                if (MapPreferences.getCompanyPoi() != null) {
                    routeLine(MyApplication.poi, MapPreferences.getCompanyPoi());
                } else {
                    SelectPoiActivity.startIntent(this, 3);
                }
                break;
            case R.id.tvClearAll:
            case R.id.ivDeleteAll:
                // Only the positive button clears; the negative button does nothing.
                showAlertDialog("删除", "确定要清空历史记录吗？", (dialog, which) -> clearHistory(dialog, which), (dialog, which) -> {
                });
                break;
        }
    }

    private void clearHistory(final DialogInterface dialogInterface, final int which) {
        // Saving null empties the stored history, and reloading through getHistoryKeyword shows
        // the empty state.
        MapPreferences.saveSearchHistory(null);
        this.getHistoryKeyword();
    }


    public void routeLine(PoiBean start, PoiBean end) {
        routeLine(null, start, end);
    }

    public void routeLine(NavigationType navigationType, PoiBean start, PoiBean end) {
        // Without an explicit type, the value stored under "routeType" (0 when absent) is matched
        // against the NavigationType values; no match falls back to driving.
        if (navigationType == null) {
            int routeType = (int) SharePreferenceUtils.get("routeType", 0);
            if (routeType == NavigationType.DRIVE.getInt())
                navigationType = NavigationType.DRIVE;
            else if (routeType == NavigationType.BUS.getInt())
                navigationType = NavigationType.BUS;
            else if (routeType == NavigationType.WALK.getInt())
                navigationType = NavigationType.WALK;
            else
                navigationType = NavigationType.DRIVE;//默认是驾车
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("start", start);
        bundle.putParcelable("end", end);
        bundle.putSerializable("type", navigationType);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is reused: the first call sets its arguments, later calls pass new ones
        // through updateArguments.
        if (mapRouteFragment == null) {
            mapRouteFragment = MapRouteFragment.newInstance();
            mapRouteFragment.setArguments(bundle);
        } else {
            mapRouteFragment.updateArguments(bundle);//动态更新数据
        }

        // It goes over android.R.id.content on the back stack, so Back pops it through canBack;
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved.
        if (!mapRouteFragment.isAdded()) {
            fragmentTransaction.add(android.R.id.content, mapRouteFragment).addToBackStack("");
        } else
            fragmentTransaction.show(mapRouteFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    public void onLoadMore() {
        // mPage rises before the search so setSearchResult appends the new page; search with more
        // set to true keeps that page number.
        mPage++;
        search(viewBinding.editSearch.getText().toString().trim(), true);
    }

    @Override
    public void onSearchHistoryDelete(String keyword) {
        // Removes the word from preferences and reloads the adapter from them.
        MapPreferences.removeSearchKeyword(keyword);
        getHistoryKeyword();
    }

    /**
     * Returns false after popping a back-stack entry, so an open route fragment closes first; true
     * when nothing was stacked.
     */
    private boolean canBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canBack()) {
            // Back from the result list returns to history instead of closing the screen.
            if (viewBinding.listResult.getVisibility() == View.VISIBLE) {
                showHistoryView();
                getHistoryKeyword();
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onChangeCity(String city) {
        onClickCity(city);
    }

    /**
     * Sets the city and at once searches the box text there through search(city, keyword).
     */
    public void onClickCity(String city) {
        mCity = city;
        viewBinding.textCity.setText(city);
        search(city, viewBinding.editSearch.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so events no longer reach this activity once it is destroyed.
        super.onDestroy();
        // 取消订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
