/*
 * Drives a route-planning screen that holds a start and an end point and opens a route map
 * fragment once both are known. Points come from launch extras, keyword search typed into two text
 * fields, favorites, saved route history, or a result returned from another screen. Which field a
 * search or a picked result applies to is decided by the shared flag isStartSearch, which focus
 * changes keep updated. Each completed pair goes through addRouteHistory into MapPreferences, and
 * routeLine adds or reuses one MapRouteFragment over the content view.
 */
package com.obmetra.panorama.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.core.SuggestionCity;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityRouteBinding;
import com.obmetra.panorama.ui.map.data.FavoritePoiLoader;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.data.MapSettings;
import com.obmetra.panorama.ui.map.data.PoiSearcher;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.obmetra.panorama.ui.map.dialog.RouteHistoryAdapter;
import com.obmetra.panorama.ui.map.dialog.SearchResultAdapter;
import com.obmetra.panorama.ui.map.model.NavigationType;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.RouteHistoryBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.panorama.ui.map.listener.PoiSearchListener;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.obmetra.panorama.wiget.XEditText;
import com.yydd.net.net.util.PublicUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.List;

public class RouteActivity extends BaseActivity<ActivityRouteBinding, RouteViewModel> implements View.OnClickListener, RouteHistoryAdapter.OnRouteHistoryDeleteListener, LoadMoreListView.OnLoadMoreListener, SearchResultAdapter.OnPoiSelectListener, AdapterView.OnItemClickListener {

    /**
     * Current travel mode passed to routeLine and shown by updateView. It can become null if the
     * launch intent lacks the extra; updateView and routeLine both handle null.
     */
    private NavigationType mNavigationType = NavigationType.DRIVE;

    /**
     * The chosen endpoints. Either may be null until picked, and every route or history action
     * first checks that both are set.
     */
    private PoiBean startPoi, endPoi;
    private PoiSearcher searchAPI;
    private RouteHistoryAdapter mHistoryAdapter;
    private SearchResultAdapter mResultAdapter;
    /**
     * Adapter for favorites, built lazily by initFavoriteData. It shares listHistory with
     * mHistoryAdapter and replaces it when the favorites tab is shown.
     */
    private SearchResultAdapter favoriteAdapter;
    /**
     * One-based result page for the keyword search. Text changes reset it to 1 and onLoadMore
     * increments it, so searchResult knows whether to replace the list or append to it.
     */
    private int mPage = 1;
    /**
     * True when search text and picked results belong to the start field. It is set from the focus
     * events of both fields, so it reflects the last focus change.
     */
    private boolean isStartSearch = false;
    /**
     * Set by switchRouteLine so the text change caused by swapping does not start a search; search
     * clears it on the first non-empty query it skips.
     */
    private boolean isSwitchNoSearch = false;
    /**
     * Created once and reused: later routes only update its arguments and show it again.
     */
    private MapRouteFragment mapRouteFragment;
    private FavoritePoiLoader favoriteLoader;

    /**
     * Builds the launch intent. A null type is resolved from the saved "routeType" preference; for
     * example, a stored value equal to BUS.getInt() gives BUS, and any unmatched value, including
     * the default 0 when it matches none, falls back to DRIVE.
     */
    public static void startIntent(Context context, PoiBean start, PoiBean end, NavigationType type) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra("startPoi", start);
        intent.putExtra("endPoi", end);
        if (type == null) {
            int routeType = (int) SharePreferenceUtils.get("routeType", 0);
            if (routeType == NavigationType.DRIVE.getInt()) {
                type = NavigationType.DRIVE;
            } else if (routeType == NavigationType.BUS.getInt()) {
                type = NavigationType.BUS;
            } else if (routeType == NavigationType.WALK.getInt()) {
                type = NavigationType.WALK;
            } else {
                type = NavigationType.DRIVE;
            }
        }
        intent.putExtra("navigationType", type);
        context.startActivity(intent);
    }

    //是否需要用户控制广告的展示与隐藏
    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_route;
    }

    @Override
    protected void initView() {
        // Restores the launch points and mode, routes immediately when both points came in, then
        // wires listeners and shows the history tab.
        setTitle("");
        if (getIntent() != null) {
            startPoi = getIntent().getParcelableExtra("startPoi");
            endPoi = getIntent().getParcelableExtra("endPoi");
            mNavigationType = (NavigationType) getIntent().getSerializableExtra("navigationType");
            // updateView runs before the null check on the mode, so a missing extra shows the
            // drive label while mNavigationType stays null until routeLine resolves it from
            // preferences.
            updateView(mNavigationType);
            if (startPoi != null && endPoi != null) {
                routeLine(mNavigationType, startPoi, endPoi);
            }
        }
        searchAPI = new PoiSearcher(this);
        viewBinding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        viewBinding.ivQiehuan.setOnClickListener(this);
        viewBinding.ivDriver.setOnClickListener(this);
        viewBinding.ivBusSubway.setOnClickListener(this);
        viewBinding.ivWalk.setOnClickListener(this);
        viewBinding.tvHistory.setOnClickListener(this);
        viewBinding.tvFavorite.setOnClickListener(this);
        viewBinding.ivDeleteAllHistory.setOnClickListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);

        // Makes MyApplication.poi the start point and shows its name as the start hint. It runs
        // after the launch extras are read, so it replaces any start that came with the intent,
        // and it records history if an end is already set.
        resetStart(MyApplication.poi);

        viewBinding.listResult.setOnItemClickListener((parent, view, position, id) -> onSearchResultItemClick(parent, view, position, id));
        initSearchViewState();

        viewBinding.textStart.setOnXTextFocusChangeListener((view, hasFocus) -> onStartFocusChange(view, hasFocus));
        viewBinding.textEnd.setOnXTextFocusChangeListener((view, hasFocus) -> onEndFocusChange(view, hasFocus));
        // Any edit to either field restarts paging at 1 and searches with whichever field
        // isStartSearch selects, not necessarily the field that changed.
        viewBinding.textStart.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPage = 1;
                search();
            }
        });

        viewBinding.textEnd.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPage = 1;
                search();
            }
        });

        viewBinding.textStart.setOnEditorActionListener((view, actionId, event) -> onStartEditorAction(view, actionId, event));
        viewBinding.textEnd.setOnEditorActionListener((view, actionId, event) -> onEndEditorAction(view, actionId, event));
        initHistoryData();
    }

    //region 点击事件

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * Applies a tapped search result to the field chosen by isStartSearch, puts the caret after
     * the name, then moves focus to whichever point is still missing. Only when both are set does
     * it open the route.
     */
    private void onSearchResultItemClick(AdapterView parent, View view, int position, long id) {
        if (isStartSearch) {
            startPoi = mResultAdapter.getItems().get(position);
            viewBinding.textStart.setText(startPoi.getName());
            if (!TextUtils.isEmpty(startPoi.getName()))
                viewBinding.textStart.setSelection(startPoi.getName().length());
        } else {
            endPoi = mResultAdapter.getItems().get(position);
            viewBinding.textEnd.setText(endPoi.getName());
            if (!TextUtils.isEmpty(endPoi.getName()))
                viewBinding.textEnd.setSelection(endPoi.getName().length());
        }
        if (startPoi == null) {
            viewBinding.textStart.requestFocus();
            return;
        }
        if (endPoi == null) {
            viewBinding.textEnd.requestFocus();
            return;
        }
        routeLine(mNavigationType, startPoi, endPoi);
    }

    /**
     * Focus gained on start sets the flag and focus lost clears it; onEndFocusChange applies the
     * inverse, so moving between the fields leaves the flag matching the field that gained focus.
     */
    private void onStartFocusChange(View v, boolean hasFocus) {
        isStartSearch = hasFocus;
    }

    private void onEndFocusChange(View v, boolean hasFocus) {
        isStartSearch = !hasFocus;
    }

    /**
     * Handles only the Done action, closing the keyboard and consuming it; other actions return
     * false so the default handling runs.
     */
    private boolean onStartEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.textStart, this);
            return true;
        }
        return false;
    }

    private boolean onEndEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PublicUtil.closeKeyboard(viewBinding.textEnd, this);
            return true;
        }
        return false;
    }
    //endregion

    private void initFavoriteData() {
        // Lazily creates the loader and adapter, or refreshes the adapter's items from the loader
        // on later calls.
        if (favoriteLoader == null) {
            favoriteLoader = new FavoritePoiLoader(this);
        }
        if (favoriteAdapter == null) {
            favoriteAdapter = new SearchResultAdapter(this, favoriteLoader.getFavoritePois(), false, null);
            favoriteAdapter.setOnSelectPoiListener(this);
        } else {
            favoriteAdapter.setItems(favoriteLoader.getFavoritePois(), true);
            favoriteAdapter.notifyDataSetChanged();
        }
        // Swaps favorites into the shared list. The item click listener is set to this activity,
        // whose onItemClick reads favoriteAdapter by position, and the tab underline and colors
        // mark favorites as active.
        viewBinding.listHistory.setAdapter(favoriteAdapter);
        viewBinding.listHistory.setOnItemClickListener(null);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.lineHistory.setVisibility(View.INVISIBLE);
        viewBinding.lineFavorite.setVisibility(View.VISIBLE);
        viewBinding.tvFavorite.setTextColor(Color.parseColor("#0055FE"));
        viewBinding.tvHistory.setTextColor(getResources().getColor(R.color.white));
        // The list is shown when there is at least one favorite; otherwise the empty notice is
        // shown instead.
        viewBinding.llHistory.setVisibility(favoriteAdapter != null && favoriteAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        viewBinding.tvEmpty.setVisibility(favoriteAdapter != null && favoriteAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * JSON errors while reading history (loadRouteHistory throws them undeclared) are only printed,
     * and the list is left as it was.
     */
    private void initHistoryData() {
        try {
            List<RouteHistoryBean> list = MapPreferences.loadRouteHistory();
            // A list whose first element is null is treated like an empty one, and the adapter is
            // given null items.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, list);
                    mHistoryAdapter.setOnRouteHistoryDeleteListener(this);
                } else {
                    mHistoryAdapter.setItems(list, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            } else {
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = new RouteHistoryAdapter(this, null);
                    mHistoryAdapter.setOnRouteHistoryDeleteListener(this);
                } else {
                    mHistoryAdapter.setItems(null, true);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }
            viewBinding.listHistory.setAdapter(mHistoryAdapter);
            // History rows report clicks through the adapter's own onHistoryItemClick callback, so
            // the list's click listener is cleared; otherwise onItemClick would map history
            // positions onto favoriteAdapter.
            viewBinding.listHistory.setOnItemClickListener(null);
            viewBinding.lineHistory.setVisibility(View.VISIBLE);
            viewBinding.lineFavorite.setVisibility(View.INVISIBLE);
            viewBinding.tvHistory.setTextColor(Color.parseColor("#0055FE"));
            viewBinding.tvFavorite.setTextColor(getResources().getColor(R.color.white));
            viewBinding.llHistory.setVisibility(mHistoryAdapter != null && mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.tvEmpty.setVisibility(mHistoryAdapter != null && mHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception je) {
            je.printStackTrace();
        }

    }

    /**
     * Default panel state: history and favorites visible, search results and the no-result notice
     * hidden. It is used for empty queries and when back leaves search.
     */
    private void initSearchViewState() {
        viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
        viewBinding.tvSearchEmpty.setVisibility(View.GONE);
        viewBinding.listResult.setVisibility(View.GONE);
    }

    private void showSearchEmpty() {
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
        viewBinding.tvSearchEmpty.setVisibility(View.VISIBLE);
        viewBinding.listResult.setVisibility(View.GONE);
    }

    /**
     * Reads the query from the field chosen by isStartSearch. An empty query restores the history
     * panel, a pending swap suppresses one search, and the current-location label resets the point
     * to MyApplication.poi without searching. Otherwise it searches page mPage in the city of
     * MyApplication.poi.
     */
    private void search() {
        try {
            String word = "";
            if (isStartSearch) {
                word = viewBinding.textStart.getText().toString().trim();
            } else {
                word = viewBinding.textEnd.getText().toString().trim();
            }
            if (TextUtils.isEmpty(word)) {
                initSearchViewState();
                return;
            }

            // This check comes after the empty check, so clearing a field during a swap does not
            // consume the flag; only the first non-empty query is skipped.
            if (isSwitchNoSearch) {
                isSwitchNoSearch = false;
                return;
            }
            if ("我的位置".equals(word)) {
                if (isStartSearch) {
                    resetStart(MyApplication.poi);
                } else {
                    resetEnd(MyApplication.poi);
                }
                return;
            }
            searchAPI.searchKeyword(word, MyApplication.poi.getCity(), mPage, new PoiSearchListener() {
                @Override
                public void setSearchResult(List<PoiBean> list) {
                    searchResult(list);
                }

                @Override
                public void setSuggestCityList(List<SuggestionCity> cityList) {

                }

                @Override
                public void onMessage(String message) {

                }

                @Override
                public void onNoData(String errCode) {
                    // Only the "search" code changes the view, to the no-result notice; the "city"
                    // code and the other callbacks are ignored.
                    if ("search".equals(errCode)) {
                        showSearchEmpty();
                    } else if ("city".equals(errCode)) {
                    }
                }

                @Override
                public void onShowData(String showType) {

                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Feeds one page of results into mResultAdapter. The first call creates and attaches the
     * adapter; after that, page 1 replaces the items and scrolls to the top, while later pages
     * append.
     */
    private void searchResult(List<PoiBean> list) {
        // a full page means more results may follow
        if (list.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }
        if (mResultAdapter == null) {
            mResultAdapter = new SearchResultAdapter(this, list, true, null);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.listResult.setAdapter(mResultAdapter);
        } else {
            if (1 == mPage) {
                mResultAdapter.updateItems(list);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.listResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.appendItems(list);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
        // Once results arrive the history panel is hidden, and either the list or the no-result
        // notice is shown, depending on whether the adapter holds any items.
        viewBinding.listResult.setVisibility(mResultAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        viewBinding.tvSearchEmpty.setVisibility(mResultAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps start and end. A point that is null or carries the current-location label is shown as
     * a hint with empty text, and a null point gets the prompt hint. A named point is shown as
     * text with the caret at its end.
     */
    private void switchRouteLine() {
        PoiBean tmp = startPoi;
        startPoi = endPoi;
        endPoi = tmp;
        isSwitchNoSearch = true;
        if (startPoi == null || "我的位置".equals(startPoi.getName())) {
            viewBinding.textStart.setText("");
            viewBinding.textStart.setHint(startPoi == null ? "你要去哪" : startPoi.getName());
        } else {
            viewBinding.textStart.setText(startPoi.getName());
            viewBinding.textStart.setHint("");
            if (!TextUtils.isEmpty(startPoi.getName()))
                viewBinding.textStart.setSelection(startPoi.getName().length());
        }
        if (endPoi == null || "我的位置".equals(endPoi.getName())) {
            viewBinding.textEnd.setText("");
            viewBinding.textEnd.setHint(endPoi == null ? "你要去哪" : endPoi.getName());
        } else {
            viewBinding.textEnd.setText(endPoi.getName());
            viewBinding.textEnd.setHint("");
            if (!TextUtils.isEmpty(endPoi.getName()))
                viewBinding.textEnd.setSelection(endPoi.getName().length());
        }

        // When both sides are null the end field requests focus last, so it ends up focused.
        if (startPoi == null) {
            viewBinding.textStart.requestFocus();
        }
        if (endPoi == null) {
            viewBinding.textEnd.requestFocus();
        }
        // Hints are gray for an unset point and black when the hint names a real point.
        viewBinding.textStart.setHintTextColor(startPoi == null ? getResources().getColor(R.color.dark_gray) : getResources().getColor(R.color.black));
        viewBinding.textEnd.setHintTextColor(endPoi == null ? getResources().getColor(R.color.dark_gray) : getResources().getColor(R.color.black));
        if (startPoi != null && endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * Shows the dialog only when history has entries. On confirm, saving null clears the stored
     * list, and initHistoryData then shows the empty notice.
     */
    private void showDeleteAllHistoryDialog() {
        if (mHistoryAdapter != null && mHistoryAdapter.getCount() > 0) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage("是否确定删除所有历史记录？");
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    try {
                        MapPreferences.saveRouteHistory(null);
                        initHistoryData();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before search runs, so searchResult sees mPage greater than 1 and
        // appends.
        ++mPage;
        search();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the favorites list uses this listener: the tapped favorite becomes the end point
        // and is routed from the current start.
        if (favoriteAdapter != null) {
            endPoi = favoriteAdapter.getItems().get(position);
            routeLine(mNavigationType, startPoi, endPoi);
        }
    }

    /**
     * Dispatches toolbar and tab clicks. The mode buttons only change the stored mode and label; a
     * new mode takes effect on the next routeLine call.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putBoolean("show", false);
        intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivQiehuan:
                switchRouteLine();
                break;
            case R.id.ivDriver:
                updateView(NavigationType.DRIVE);
                break;
            case R.id.ivBusSubway:
                updateView(NavigationType.BUS);
                break;
            case R.id.ivWalk:
                updateView(NavigationType.WALK);
                break;
            case R.id.tvHistory:
                initHistoryData();
                break;
            case R.id.tvFavorite:
                initFavoriteData();
                break;
            case R.id.ivDeleteAllHistory:
                showDeleteAllHistoryDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the mode and shows only its label. A null or unknown mode shows the drive label.
     */
    public void updateView(NavigationType type) {
        mNavigationType = type;
        if (type == NavigationType.DRIVE) {
            viewBinding.tvDriver.setVisibility(View.VISIBLE);
            viewBinding.tvBusSubway.setVisibility(View.GONE);
            viewBinding.tvWalk.setVisibility(View.GONE);
        } else if (type == NavigationType.BUS) {
            viewBinding.tvDriver.setVisibility(View.GONE);
            viewBinding.tvBusSubway.setVisibility(View.VISIBLE);
            viewBinding.tvWalk.setVisibility(View.GONE);
        } else if (type == NavigationType.WALK) {
            viewBinding.tvDriver.setVisibility(View.GONE);
            viewBinding.tvBusSubway.setVisibility(View.GONE);
            viewBinding.tvWalk.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvDriver.setVisibility(View.VISIBLE);
            viewBinding.tvBusSubway.setVisibility(View.GONE);
            viewBinding.tvWalk.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the end point and shows its name as the hint, not as text, so the field stays empty for
     * typing. History is recorded if a start is already set.
     */
    public void resetEnd(PoiBean end) {
        this.endPoi = end;
        viewBinding.textEnd.setHint(end.getName());
        if (startPoi != null) {
            addRouteHistory();
        }
    }

    public void resetStart(PoiBean start) {
        this.startPoi = start;
        viewBinding.textStart.setHint(start.getName());
        if (endPoi != null) {
            addRouteHistory();
        }
    }

    /**
     * Null points and points with the current-location label map to MyApplication.poi. If either
     * result is still null, nothing else happens; otherwise both hints are updated and the pair is
     * saved.
     */
    public void reset(PoiBean start, PoiBean end) {
        if (start == null || "我的位置".equals(start.getName())) {
            startPoi = MyApplication.poi;
        } else {
            startPoi = start;
        }
        if (end == null || "我的位置".equals(end.getName())) {
            endPoi = MyApplication.poi;
        } else {
            endPoi = end;
        }
        if (startPoi == null || endPoi == null) return;
        viewBinding.textStart.setHint(this.startPoi.getName());
        viewBinding.textEnd.setHint(this.endPoi.getName());
        addRouteHistory();
    }

    /**
     * Focusing also triggers onStartFocusChange, so later searches and picks apply to the start
     * field.
     */
    public void startFocus() {
        viewBinding.textStart.requestFocus();
        PublicUtil.openKeyboard(viewBinding.textStart, this);
    }

    public void endFocus() {
        viewBinding.textEnd.requestFocus();
        PublicUtil.openKeyboard(viewBinding.textEnd, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the keep-screen-on preference on every resume, so a setting changed elsewhere
        // takes effect when returning here.
        if (MapSettings.isScreenLightAlways()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    /**
     * Saves the current pair to history and hides both keyboards. It resolves a null type from the
     * saved preference, as startIntent does, then passes the points and type to the fragment as
     * arguments.
     */
    public void routeLine(NavigationType type, PoiBean start, PoiBean end) {
        // This records startPoi and endPoi, not the start and end parameters. addRouteHistory
        // returns early unless both fields are set.
        addRouteHistory();
        PublicUtil.closeKeyboard(viewBinding.textStart, this);
        PublicUtil.closeKeyboard(viewBinding.textEnd, this);
        if (type == null) {
            int routeType = (int) SharePreferenceUtils.get("routeType", 0);
            if (routeType == NavigationType.DRIVE.getInt()) {
                type = NavigationType.DRIVE;
            } else if (routeType == NavigationType.BUS.getInt()) {
                type = NavigationType.BUS;
            } else if (routeType == NavigationType.WALK.getInt()) {
                type = NavigationType.WALK;
            } else {
                type = NavigationType.DRIVE;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("start", start);
        bundle.putParcelable("end", end);
        bundle.putSerializable("type", type);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mapRouteFragment == null) {
            mapRouteFragment = MapRouteFragment.newInstance();
            mapRouteFragment.setArguments(bundle);
        } else {
            mapRouteFragment.updateArguments(bundle);
        }
        // The first display adds the fragment over the whole content view and onto the back stack,
        // which is what canBack later pops. Later displays only show it again.
        if (!mapRouteFragment.isAdded()) {
            fragmentTransaction.add(android.R.id.content, mapRouteFragment).addToBackStack("");
        } else {
            fragmentTransaction.show(mapRouteFragment);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved, for example when called from onActivityResult.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    /**
     * Builds a history entry from the names and coordinates of both points, stamped with the
     * current time in milliseconds. Storage errors are only printed.
     */
    private void addRouteHistory() {
        if (startPoi == null || endPoi == null) return;
        RouteHistoryBean history = new RouteHistoryBean();
        history.setNameStart(startPoi.getName());
        history.setLatStart(startPoi.getLatitude());
        history.setLngStart(startPoi.getLongitude());
        history.setNameEnd(endPoi.getName());
        history.setLatEnd(endPoi.getLatitude());
        history.setLngEnd(endPoi.getLongitude());
        history.setTime(System.currentTimeMillis());
        try {
            MapPreferences.addRouteHistory(history);
        } catch (Exception je) {
            je.printStackTrace();
        }

    }

    @Override
    public void onRouteHistoryDelete(RouteHistoryBean history) {
        try {
            MapPreferences.removeRouteHistory(history);
            // The list is reloaded after removal so the adapter and the empty notice reflect the
            // stored state.
            initHistoryData();
        } catch (Exception je) {
            je.printStackTrace();
        }

    }

    /**
     * Rebuilds the two points from the stored names and coordinates only. reset then assigns the
     * fields and records the pair again before the list is reloaded and the route opened.
     */
    @Override
    public void onHistoryItemClick(RouteHistoryBean history) {
        PoiBean start = new PoiBean();
        start.setName(history.getNameStart());
        start.setLatitude(history.getLatStart());
        start.setLongitude(history.getLngStart());

        PoiBean end = new PoiBean();
        end.setName(history.getNameEnd());
        end.setLatitude(history.getLatEnd());
        end.setLongitude(history.getLngEnd());

        reset(start, end);
        initHistoryData();
        routeLine(mNavigationType, start, end);
    }

    public void setPoiStart(PoiBean poi) {

    }

    /**
     * Result-adapter selection: the picked point goes to the side chosen by isStartSearch, and
     * routeLine is called right away with both current points.
     */
    @Override
    public void setPoiEnd(PoiBean poi) {
        if (isStartSearch) {
            startPoi = poi;
        } else {
            endPoi = poi;
        }
        routeLine(mNavigationType, startPoi, endPoi);
    }

    /**
     * Returns false after popping the top back-stack entry, such as the route fragment, so that
     * back press is consumed here.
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
            // With no fragment to pop, back first leaves search results or the no-result notice
            // for the history panel, and only then closes the activity.
            if (viewBinding.tvSearchEmpty.getVisibility() == View.VISIBLE || viewBinding.listResult.getVisibility() == View.VISIBLE) {
                initSearchViewState();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 999 with a "poi" extra.
        if (999 == requestCode && data != null && data.getExtras() != null) {
            PoiBean poiInfo = data.getExtras().getParcelable("poi");
            if (poiInfo != null) {
                // The side that gets the returned point depends on the mode's integer value: 0
                // assigns the start, anything else the end. The route opens once both points are
                // set.
                if (mNavigationType.getInt() == 0) {
                    startPoi = poiInfo;
                    viewBinding.textStart.setHint(poiInfo.getName());
                } else {
                    endPoi = poiInfo;
                    viewBinding.textEnd.setHint(poiInfo.getName());
                }
                if (startPoi != null && endPoi != null) {
                    routeLine(mNavigationType, startPoi, endPoi);
                }
            }
        }
    }
}
