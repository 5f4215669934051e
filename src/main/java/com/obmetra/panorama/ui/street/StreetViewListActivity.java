/*
 * Shows a paged two-column grid of street views, domestic or worldwide as chosen by the type
 * extra, with pull-to-refresh, load-more and an optional keyword search. loadStreetList asks
 * PanoramaSearcher for page pageNo with 20 items per page and keeps the event object it passes in
 * pendingEvent. The reply arrives on the main thread through EventBus in
 * processStreetViewListData, which ignores any event that is not that object. pageNo is reset to 0
 * by refresh and search and advances only after a page with content arrives. Tapping an item may
 * first require VIP access, then opens a viewer chosen by the item's pano type.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.panorama.server.PanoramaSearcher;
import com.obmetra.panorama.ui.street.adapter.StreetListAdapter;
import com.yingyongduoduo.ad.AdControl;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.vo.StreetView;
import com.yydd.net.net.constants.FeatureEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vr景点或街景查看列表.
 */
public class StreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnStreetClickListener {

    /**
     * Each load ends with finishRefresh for page 0 or finishLoadMore for later pages, so the
     * spinner the user started stops.
     */
    private SmartRefreshLayout refreshLayout;
    private StreetListAdapter streetAdapter;
    /**
     * Set when a request is sent and cleared only by the reply matching pendingEvent; while set,
     * load-more calls are dropped.
     */
    private boolean isLoading;
    /**
     * The event object of the newest request; replies are matched to it by identity, so only the
     * newest one is handled.
     */
    private StreetMessageEvent.StreetViewListMessageEvent pendingEvent;
    private View searchLayout;
    private EditText searchInput;
    private ImageView clearButton;


    private AdControl adHelper;

    private VipDialog vipDialog;

    /**
     * Any value other than 1 loads overseas data, and values other than 1 and 2 leave the title
     * unchanged.
     */
    private int streetType; //1国内街景2全球景点

    /**
     * Number of the next page to request, counting from 0. After the first page arrives it is 1,
     * so the next load-more asks for page 1.
     */
    private int pageNo = 0;
    /**
     * Empty means no filter. It changes only when the search button is pressed, so refresh and
     * load-more keep using the last value.
     */
    private String keyword = "";

    /**
     * Wires the search bar; its clear icon follows whether the box has text, but typing alone
     * starts no search.
     */
    private void initSearchViews() {

        searchLayout = findViewById(R.id.search_layout);
        ImageView mIvBack = findViewById(R.id.iv_search_back);
        mIvBack.setOnClickListener(this);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        Button mBtnSearch = findViewById(R.id.btn_search);
        mBtnSearch.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_list);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adHelper = new AdControl();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout linearLayout = findViewById(R.id.adLinearLayout);
        adHelper.showAd(linearLayout, this);
    }

    private void initViews() {
        // Defaults to 1, the domestic list, when the caller put no type extra.
        streetType = getIntent().getIntExtra("type", 1);

        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        TextView mTvTitle = findViewById(R.id.tv_title);
        if (streetType == 1) {
            mTvTitle.setText("国内街景");
        } else if (streetType == 2) {
            mTvTitle.setText("全球景点");
        }

        ImageView mIvSearch = findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);

        // Load-more requests the current pageNo, already past the last page received; refresh
        // restarts at 0, which also gets past the in-flight guard.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadStreetList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 0;
                loadStreetList();
            }
        });

        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        streetAdapter = new StreetListAdapter(this);
        mRecyclerView.setAdapter(streetAdapter);

        initSearchViews();
        // The first load runs with pageNo 0 and an empty keyword.
        loadStreetList();
    }

    private void loadStreetList() {

        // A call made while a load is in flight is dropped, but for a start over from page 0
        // (search or refresh), which replaces it. The flag clears when the latest reply arrives.
        if (isLoading && pageNo != 0) {
            return;
        }

        isLoading = true;
        // The new event is stored in pendingEvent as it is passed in, so a later start over
        // replaces it and the older reply is ignored when it arrives.
        boolean overseas;
        if (streetType == 1) {
            overseas = false;

        } else {
            overseas = true;
        }

        //关键字，overseas，第几页，每页大小
        PanoramaSearcher.searchStreetViews(keyword, overseas, pageNo, 20, pendingEvent = new StreetMessageEvent.StreetViewListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processStreetViewListData(StreetMessageEvent.StreetViewListMessageEvent event) {
        // Replies to requests older than the latest are dropped.
        if (event != pendingEvent) {
            return;
        }

        // Only the newest reply clears the flag, so an older one cannot open the way for a second
        // load-more.
        isLoading = false;
        DataResponse<PagedList<StreetView>> body = event.response;
        if (event.success) {
            PagedList<StreetView> pagedList = body.getData();
            // An empty page leaves pageNo as it was, so a later load-more asks for the same page
            // again.
            if (pagedList == null || pagedList.getContent() == null || pagedList.getContent().isEmpty()) {
                showEmptyState();
                return;
            }
            List<StreetView> streetViews = pagedList.getContent();
            // Page 0 replaces the grid, as after refresh or search; later pages are appended.
            if (pageNo == 0) {
                streetAdapter.setStreets(streetViews);
                refreshLayout.finishRefresh();
            } else {
                streetAdapter.addStreets(streetViews);
                refreshLayout.finishLoadMore();
            }
            pageNo++;
        } else {
            // A failed request also leaves pageNo unchanged, so a retry fetches the same page.
            if (pageNo == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // The server's message is shown when it has one, otherwise a generic failure text.
            com.blankj.utilcode.util.ToastUtils.showShort(TextUtils.isEmpty(body.getMessage()) ? "数据请求失败" : body.getMessage());
        }
    }

    private void showEmptyState() {
        // On the first page the grid is cleared and the toast depends on whether a keyword was
        // used; on later pages the items already loaded stay.
        if (pageNo == 0) {
            streetAdapter.setStreets(null);
            if (!TextUtils.isEmpty(keyword)) {
                com.blankj.utilcode.util.ToastUtils.showShort("没有搜索到街景");
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("没有相关街景数据");
            }
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("没有更多街景数据");
        }
        // Both are called because either a refresh or a load-more may be the one waiting.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Setting pageNo to 0 first lets this search pass the in-flight guard in
                // loadStreetList and replace any running load. The keyword is taken untrimmed, and
                // an empty box returns to the unfiltered list.
                pageNo = 0;
                keyword = searchInput.getText().toString();
                loadStreetList();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                searchInput.setText("");
                break;
            case R.id.iv_search:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_back:
                // Hiding the bar does not reset keyword, so the list stays filtered.
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }


    private void showVipDialog() {
        // Created on first need and reused; it is shown only while the activity is not finishing
        // and the dialog is not already open.
        if (vipDialog == null) {
            vipDialog = new VipDialog(this);
        }
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onStreetClick(StreetView streetView) {


        // A VIP item is blocked only when payment is needed and MAP_VR cannot be used; non-VIP
        // items skip this check.
        if (streetView.isVip()) {
            if (CacheUtils.isNeedPay()) {
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    showVipDialog();
                    return;
                }
            }
        }


        // Types other than "google" and "baidu" do nothing.
        String panoType = streetView.getPanoType();
        String url;
        // A google item gets a local page URL built from its longitude and latitude, while a baidu
        // item opens the URL stored on the item.
        if ("google".equals(panoType)) {
            url = "http://localhost:9997/web/panorama/google.html?longitude=" + streetView.getLongitude() + "&latitude=" + streetView.getLatitude();
            GoogleStreetActivity.startWithUrlAndTitle(this, url, streetView.getTitle());
        } else if ("baidu".equals(panoType)) {
            url = streetView.getUrl();
            BaiduStreetActivity.startWithUrl(this, url, streetView.getTitle(), true);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adHelper != null) {
            adHelper.destroy();
        }
    }

    /**
     * Opens the list for the given type, 1 for domestic street views or 2 for worldwide spots,
     * which initViews reads back.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, StreetViewListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
