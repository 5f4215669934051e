/*
 * Shows a centered dialog of regions in an expandable list, built from the region.json asset, and
 * lets the user pick a city to search in. The constructor builds the view and loads the list at
 * once, so the listener only has to be set before a child is tapped. Tapping a city opens a
 * confirm prompt. One button stores the city in MapPreferences and reports it, the other only
 * reports it, and both dismiss the dialog. The heading shows the stored search city.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.map.FileUtils;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.model.RegionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangeCityDialog extends MessageDialog
        implements ExpandableListView.OnChildClickListener, android.view.View.OnClickListener {
    private Context context;
    /**
     * Filled once by loadRegions and handed to the adapter. It stays empty when the asset text is
     * empty.
     */
    private List<RegionBean> regions = new ArrayList<>();
    private OnChangeCityListener changeCityListener;
    private RegionAdapter regionAdapter;
    private ExpandableListView cityList;

    /**
     * The context must be an Activity, because initView casts it to read the display size.
     */
    public ChangeCityDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;

        initView();
    }

    public ChangeCityDialog setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.changeCityListener = onChangeCityListener;
        return this;
    }

    private void initView() {
        setContentView(R.layout.dialog_search_change_city);

        WindowManager.LayoutParams params = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        // Sizes the dialog to 90% of the screen width and height, truncated to int: a 1080×2340
        // display gives 972×2106 pixels.
        if (params != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            params.width = (int) (width * 0.9);
            params.height = (int) (height * 0.9);
            window.setAttributes(params);
        }


        cityList = findViewById(R.id.expand_list_city);
        cityList.setOnChildClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

        // Runs last so that cityList is already found when the adapter is set on it.
        loadRegions();
    }

    private void loadRegions() {
        String json = FileUtils.readAssetFile(context, "region.json");
        try {
            // Empty asset text still gets an adapter over the empty list. A JSONException skips
            // the adapter entirely, which leaves the list blank and regionAdapter null.
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RegionBean regionBean = new RegionBean();
                    regionBean.fromJSON(jsonArray.optJSONObject(i));
                    regions.add(regionBean);
                }
            }
            regionAdapter = new RegionAdapter(context, regions);
            cityList.setAdapter(regionAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        TextView cityName = findViewById(R.id.tvCityName);
        cityName.setText(MapPreferences.getSearchCity());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes the adapter's children are city name strings.
        final String cityName = (String) regionAdapter.getChild(groupPosition, childPosition);
        // The first callback stores the city as the default and notifies the listener. The second
        // notifies it without storing, a temporary switch.
        showConfirm("温馨提示", "是否设置为搜索默认城市，否则临时切换城市", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置搜索默认城市
                MapPreferences.setSearchCity(cityName);
                notifyChangeCity(cityName);
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChangeCity(cityName);
                dismiss();
            }
        });
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * With no listener set, the choice is not reported, though the first confirm button still
     * stores the default city.
     */
    private void notifyChangeCity(String cityName) {
        if (changeCityListener != null) {
            changeCityListener.onChangeCity(cityName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnChangeCityListener {
        void onChangeCity(String cityName);
    }

}
