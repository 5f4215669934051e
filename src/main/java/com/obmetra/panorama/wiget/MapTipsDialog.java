/*
 * A dialog with a close button and one button per map app. The constructor shows only the buttons
 * of installed apps. setPoiBean fills in the message and has to run before the dialog is useful. A
 * tap on an app button opens that app's route to the place, and every click, close included,
 * dismisses the dialog.
 */
package com.obmetra.panorama.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.obmetra.panorama.map.MapNavigator;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.sddqjj.trynumfirst.R;

/**
 * Shown for an overseas place: the app's route planning covers China only, so it offers the map
 * apps installed on the device (through MapNavigator) to go there.
 */
public class MapTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until setPoiBean; app taps before then only dismiss the dialog.
     */
    private PoiBean poiBean;

    public MapTipsDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_map_tips);
        findViewById(R.id.ivClose).setOnClickListener(this);
        showApp(R.id.tvAmap, MapNavigator.isAmapInstalled(context));
        showApp(R.id.tvBaidu, MapNavigator.isBaiduMapInstalled(context));
        showApp(R.id.tvTencent, MapNavigator.isTencentMapInstalled(context));
    }

    private void showApp(int id, boolean installed) {
        View view = findViewById(id);
        view.setVisibility(installed ? View.VISIBLE : View.GONE);
        // Hidden buttons get the listener too, but they cannot be tapped while GONE.
        view.setOnClickListener(this);
    }

    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
        // Checks the installed apps again here instead of reusing the constructor's result.
        boolean anyApp = MapNavigator.isAmapInstalled(getContext()) || MapNavigator.isBaiduMapInstalled(getContext())
                || MapNavigator.isTencentMapInstalled(getContext());
        ((TextView) findViewById(R.id.text1)).setText("路线规划仅支持国内地点，" + (anyApp
                ? "可用以下地图应用前往" + poiBean.getName() : "请安装地图应用后前往" + poiBean.getName()));
        // Returns this so the call can be chained with show().
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (poiBean != null && id != R.id.ivClose) {
            // The place's coordinates are passed unchanged into a Baidu LatLng for whichever app
            // was chosen.
            LatLng latLng = new LatLng(poiBean.getLatitude(), poiBean.getLongitude());
            if (id == R.id.tvAmap) {
                MapNavigator.openAmapRoute(getContext(), latLng, poiBean.getName());
            } else if (id == R.id.tvBaidu) {
                MapNavigator.openBaiduMapRoute(getContext(), latLng, poiBean.getName());
            } else if (id == R.id.tvTencent) {
                MapNavigator.openTencentMapRoute(getContext(), latLng, poiBean.getName());
            }
        }
        dismiss();
    }
}
