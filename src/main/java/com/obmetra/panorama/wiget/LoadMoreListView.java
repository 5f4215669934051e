/*
 * A ListView with a hidden loading row as its footer. Its own scroll listener calls loadMore when
 * the last row is on screen. loadMore shows the row and calls the listener once, then a loading
 * flag blocks further calls until finishLoading clears it. finishLoading runs on setCanLoad, on
 * setAdapter, and on any change the observed adapter reports.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its OnLoadMoreListener for the next page once, when the last row is shown,
 * while loading is allowed. The pending request ends when setCanLoad is called or the adapter's data
 * changes, so the next page can be asked for in turn.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoad = true;
    private boolean loading;
    private ListAdapter observedAdapter;
    private final TextView footerView;

    /**
     * Registered only on the adapter passed to setAdapter, so data changes on that adapter end the
     * pending request.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            finishLoading();
        }

        @Override
        public void onInvalidated() {
            finishLoading();
        }
    };

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("加载中…");
        footerView.setVisibility(View.GONE);
        // A GONE row still takes its slot; a wrapper with nothing visible has no height.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerView);
        // The footer is not selectable, so taps on it are not treated as item clicks.
        addFooterView(footer, null, false);
        // Calls the superclass directly to install this listener; a later setOnScrollListener call
        // would replace it and stop paging.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts in totalItemCount, so this holds once the footer row comes
                // into view. For example, 20 items plus the footer make 21, and with rows 12 to 20
                // visible, 12 + 9 >= 21.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Allows or stops further pages; either way the page asked for has arrived. */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
        finishLoading();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(dataObserver);
        observedAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(dataObserver);
        super.setAdapter(adapter);
        finishLoading();
    }

    private void loadMore() {
        // The loading flag makes repeated scroll events at the bottom ask only once per page.
        if (loading || !canLoad || onLoadMoreListener == null) return;
        // An empty list never asks, so the first page has to come from elsewhere.
        if (observedAdapter == null || observedAdapter.getCount() == 0) return;
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }

    /**
     * Also hides the row when canLoad becomes false, so the footer never stays up after the last
     * page.
     */
    private void finishLoading() {
        loading = false;
        footerView.setVisibility(View.GONE);
    }
}
