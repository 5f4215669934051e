/*
 * Shows a centered dialog with a four-column grid of hot search keywords, taken from a string
 * array resource, under the stored search city. The constructor builds the view and fills the grid
 * at once. Picking a keyword reports it to the listener, if one is set, and dismisses the dialog.
 * The close icon only dismisses.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.ui.map.data.MapPreferences;

import java.util.Arrays;

public class HotSearchDialog extends MessageDialog
        implements android.view.View.OnClickListener {
    private Context context;
    private OnKeywordSelectListener keywordListener;
    private RecyclerView hotGrid;

    public HotSearchDialog setOnKeywordSelectListener(OnKeywordSelectListener onKeywordSelectListener) {
        this.keywordListener = onKeywordSelectListener;
        return this;
    }

    /**
     * The context must be an Activity, because initView casts it to read the display size.
     */
    public HotSearchDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;

        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_search_flag);

        WindowManager.LayoutParams params = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        // Only the width is set, to 90% of the screen truncated to int, so 1080 pixels wide gives
        // 972. The height keeps the window's own value.
        if (params != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            params.width = (int) (width * 0.9);
            window.setAttributes(params);
        }

        hotGrid = findViewById(R.id.grid_hot);
        TextView cityName = findViewById(R.id.tvCityName);
        // Read once at construction, so this heading does not follow later changes to the stored
        // city while the instance is kept.
        cityName.setText(MapPreferences.getSearchCity());
        findViewById(R.id.ivClose).setOnClickListener(this);

        initHotKeywords();
    }

    private void initHotKeywords() {
        SearchKeyAdapter searchKeyAdapter = new SearchKeyAdapter(
                context, Arrays.asList(context.getResources().getStringArray(R.array.hot_search_keywords)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        hotGrid.setLayoutManager(gridLayoutManager);
        hotGrid.setAdapter(searchKeyAdapter);
        hotGrid.setVisibility(View.VISIBLE);
        // The clicked position indexes the adapter's own items, which come from the same array, so
        // it maps straight to the tapped keyword.
        searchKeyAdapter.setOnItemListener((position -> {
            onKeywordClick(searchKeyAdapter, position);
        }));
    }

    private void onKeywordClick(SearchKeyAdapter searchKeyAdapter, int position) {
        final String keyword = searchKeyAdapter.getItems().get(position);
        notifyKeywordSelected(keyword);
        // Dismisses after notifying, so the listener runs while the dialog is still showing.
        dismiss();
    }

    private void notifyKeywordSelected(String keyword) {
        if (keywordListener != null) {
            keywordListener.onKeywordSelect(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnKeywordSelectListener {
        void onKeywordSelect(String keyword);
    }

}
