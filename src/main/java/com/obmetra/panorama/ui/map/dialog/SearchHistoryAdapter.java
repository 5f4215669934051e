/*
 * Binds search history strings into list rows, each with a keyword label and a close button.
 * Tapping the button hands that row's keyword to the delete listener, and removing it from the
 * list is left to that listener.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sddqjj.trynumfirst.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    private OnSearchHistoryDeleteListener deleteListener;

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener onSearchHistoryDeleteListener) {
        this.deleteListener = onSearchHistoryDeleteListener;
    }

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused. A fresh listener is attached on every bind so that a recycled row
        // reports its current position, not the one it was first inflated for.
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_history, parent, false);
        }
        TextView textKeyword = ViewHolder.findView(convertView, R.id.text_start);
        ImageView imageClose = ViewHolder.findView(convertView, R.id.btn_close);
        textKeyword.setText(getItems().get(position));

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The keyword is looked up at click time, so it is whatever item sits at that
                    // position in the list then.
                    deleteListener.onSearchHistoryDelete(getItems().get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String keyword);
    }
}
