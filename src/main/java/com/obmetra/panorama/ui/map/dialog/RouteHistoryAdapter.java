/*
 * Binds saved routes to rows of the search-history layout, showing the start and end names joined
 * by an arrow. A tap on the row and a tap on its close button both go to one listener, each
 * carrying the route at that row. The adapter itself never changes its list, so the listener has
 * to update the items and refresh.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.ui.map.model.RouteHistoryBean;

import java.util.List;

/**
 * Rows show a planned route, start to end, with a delete button. A row tap and a delete both go
 * to the listener, which changes the list and refreshes.
 */
public class RouteHistoryAdapter extends BaseListAdapter<RouteHistoryBean> {

    /**
     * May stay null; taps then do nothing.
     */
    private OnRouteHistoryDeleteListener deleteListener;

    public RouteHistoryAdapter(Context context, List<RouteHistoryBean> list) {
        super(context, list);
    }

    public void setOnRouteHistoryDeleteListener(OnRouteHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_history, parent, false);
        }
        TextView textRoute = ViewHolder.findView(convertView, R.id.text_start);
        ImageView imageClose = ViewHolder.findView(convertView, R.id.btn_close);
        RouteHistoryBean history = getItems().get(position);
        textRoute.setText(history.getNameStart() + " → " + history.getNameEnd());
        // Listeners are set again on every bind, so a recycled row always reports its current
        // position. The item is read at tap time, so it must still exist at that position.
        convertView.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onHistoryItemClick(getItems().get(position));
            }
        });
        imageClose.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onRouteHistoryDelete(getItems().get(position));
            }
        });
        return convertView;
    }

    public interface OnRouteHistoryDeleteListener {
        void onRouteHistoryDelete(RouteHistoryBean history);

        void onHistoryItemClick(RouteHistoryBean history);
    }
}
