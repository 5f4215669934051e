/*
 * Lists VR panoramas in a two-column grid, loaded 20 at a time from PanoramaSearcher, with
 * pull-to-refresh, load-more and keyword search. Each request carries a new
 * PanoramaListMessageEvent; the reply comes back on the main thread through EventBus to
 * processPanoramaListData, which keeps only the reply to the latest request and then replaces or
 * extends the adapter's list. page is reset to 0 by refresh and search and raised after each
 * non-empty page. A tapped VIP panorama opens VipDialog when paying is on and MAP_VR is not
 * usable; otherwise VRWebActivity shows its page.
 */
package com.obmetra.panorama.ui.vr;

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
import com.obmetra.panorama.ui.vr.adapter.VRListAdapter;
import com.yingyongduoduo.ad.AdControl;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.constants.FeatureEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VRListActivity extends Activity implements View.OnClickListener, VRListAdapter.OnPanoramaClickListener {

    private SmartRefreshLayout refreshLayout;
    private VRListAdapter adapter;
    /**
     * Index of the next page to request; the reply handler also reads it to choose between
     * replacing the list (0) and appending to it.
     */
    private int page = 0;
    /**
     * Sent with every request, load-more included, so further pages follow the last search; empty
     * until a search sets it.
     */
    private String keyword = "";
    /**
     * Set while a request is pending. The pending request's event clears it, whether it succeeded,
     * failed or came back empty.
     */
    private boolean loading;
    /** The event of the latest request; replies to older requests are dropped. */
    private StreetMessageEvent.PanoramaListMessageEvent pendingEvent;
    private View  searchLayout;
    private EditText searchInput;
    private ImageView clearButton;
    private AdControl adManager;
    private VipDialog vipDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, VRListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_list);
        // Guarded so that EventBus is not asked to register the same subscriber twice, which it
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adManager = new AdControl();
        setupViews();
    }

    private void setupViews() {
        final ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        final ImageView mIvSearch = findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPanoramas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 0, which also lets loadPanoramas replace a pending
                // request.
                page = 0;
                loadPanoramas();
            }
        });
        final RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter = new VRListAdapter(this));
        setupSearch();
        // First load, at page 0, sent as soon as the views exist.
        loadPanoramas();
    }

    private void setupSearch() {
        searchLayout = findViewById(R.id.search_layout);
        final ImageView mIvSearchBack = findViewById(R.id.iv_search_back);
        mIvSearchBack.setOnClickListener(this);
        final TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("VR全景");
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        final Button mBtnSearch = findViewById(R.id.btn_search);
        mBtnSearch.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box holds text.
                clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Calls made while a request is pending return without sending another one, but for a start
     * over from page 0 (search or refresh), which replaces the pending request.
     */
    private void loadPanoramas() {
        if (loading && page != 0) {
            return;
        }
        loading = true;
        // The new event is stored as pendingEvent in the same statement that sends it, so the
        // reply handler can match the reply against it.
        PanoramaSearcher.searchPanoramas(keyword, false,page, 20, pendingEvent = new StreetMessageEvent.PanoramaListMessageEvent());
    }

    /**
     * Delivered on the main thread, so the adapter and refresh layout are touched here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPanoramaListData(StreetMessageEvent.PanoramaListMessageEvent event) {
        // Compared by identity. Example: a load-more for page 2 is pending, the user searches,
        // page becomes 0 and a new event is sent; the page-2 reply no longer matches and is
        // dropped.
        if (event != pendingEvent) {
            return;
        }
        loading = false;
        final DataResponse<PagedList<Panorama>> response = event.response;
        if (event.success) {
            final PagedList<Panorama> listData = response.getData();
            if (listData == null || listData.getContent() == null || listData.getContent().isEmpty()) {
                showEmptyState();
                return;
            }
            final List<Panorama> list = listData.getContent();
            // page still holds the requested index here, since it is raised only afterwards; 0
            // means the list is replaced.
            if (page == 0) {
                adapter.setPanoramas(list);
                refreshLayout.finishRefresh();
            } else {
                adapter.addPanoramas(list);
                refreshLayout.finishLoadMore();
            }
            // Raised only on a non-empty success, so a failed or empty load-more asks for the same
            // page again next time.
            ++page;
        } else {
            // Failure stops whichever indicator is running, keeps the current list and page, and
            // shows the server message, or a fixed text when that message is empty.
            if (page == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            com.blankj.utilcode.util.ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "数据请求失败" : response.getMessage());
        }
    }

    /**
     * Empty at page 0 clears the grid and picks its message by whether a keyword is set; empty on
     * a later page keeps the list. Both indicators are stopped, since either may be running.
     */
    private void showEmptyState() {
        if (page == 0) {
            adapter.setPanoramas(null);
            if (!TextUtils.isEmpty(keyword)) {
                com.blankj.utilcode.util.ToastUtils.showShort("没有搜索到结果");
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("没有相关VR数据");
            }
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("没有更多VR数据");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The typed text, which may be empty, replaces the old keyword and the search
                // starts from page 0.
                page = 0;
                keyword = searchInput.getText().toString();
                loadPanoramas();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing only empties the box; the keyword and current results stay until search
                // is pressed again.
                searchInput.setText("");
                break;
            case R.id.iv_search:
                // Only shows the search bar; no request is sent until the search button is
                // pressed.
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_back:
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One dialog is created on first use and reused; it is shown only while the activity is not
     * finishing and the dialog is not already up.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(this);
        }
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onPanoramaClick(Panorama panorama) {
        // Blocked only when all three hold: the entry is VIP, paying is on, and MAP_VR cannot be
        // used.
        if (panorama.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        VRWebActivity.start(this, panorama.getUrl(), panorama.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on each resume.
        adManager.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a reply to a still pending request from reaching this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
