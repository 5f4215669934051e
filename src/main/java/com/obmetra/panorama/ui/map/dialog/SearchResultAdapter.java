/*
 * Binds points of interest into search result rows: a name, a strip of address chips, a distance
 * label and a go-here button. Distance is measured from nearbyPoi when it is given, otherwise from
 * MyApplication.poi. Bus and subway lines get neither a distance nor the button. The button
 * appears only when showOption is set, and it passes the row's poi to the OnPoiSelectListener.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;
import com.obmetra.panorama.wiget.WarpLinearLayout;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<PoiBean> {

    private OnPoiSelectListener selectListener;
    /**
     * Fixed at construction. It decides whether non-line rows show the go-here button.
     */
    private boolean showOption;
    /**
     * When non-null, it is the reference point for distances, and labels are wrapped in brackets.
     */
    private PoiBean nearbyPoi;

    public SearchResultAdapter(Context context, List<PoiBean> list, boolean isShowOption, PoiBean nearbyPoi) {
        super(context, list);
        this.showOption = isShowOption;
        this.nearbyPoi = nearbyPoi;
    }

    public void setOnSelectPoiListener(OnPoiSelectListener onSelectPoiListener) {
        this.selectListener = onSelectPoiListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_result, parent, false);
        }
        WarpLinearLayout addressLayout = ViewHolder.findView(convertView, R.id.oneLineContainer);
        TextView textName = ViewHolder.findView(convertView, R.id.text_name);
        TextView textInfo = ViewHolder.findView(convertView, R.id.text_info);
        LinearLayout btnGoHere = ViewHolder.findView(convertView, R.id.llDelete);
        PoiBean poi = getItems().get(position);
        textName.setText(poi.getName());
        fillAddressLines(context, addressLayout, poi);

        // Distance from the nearby poi if given, else from the application's current poi
        if (nearbyPoi != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
            // Metres, truncated to int. Under 1000 the label shows bracketed metres, so 350 gives
            // [350米]. From 1000 up, integer division gives whole kilometres, so 2500 gives [2公里].
            // A distance of 0 hides the label.
            int distance = (int) DistanceUtil.getDistance(new LatLng(nearbyPoi.getLatitude(), nearbyPoi.getLongitude()),
                    new LatLng(poi.getLatitude(), poi.getLongitude()));
            textInfo.setVisibility(View.VISIBLE);
            if (1000 > distance && distance > 0) {
                textInfo.setText("[" + distance + "米]");
            } else if (1000 <= distance) {
                textInfo.setText("[" + distance / 1000 + "公里]");
            } else {
                textInfo.setVisibility(View.GONE);
            }
        } else {
            // Also reached when nearbyPoi is set but the row is a line, and then the label is
            // hidden. Otherwise it uses the same scale as above without brackets, so 2500 gives
            // 2公里.
            if (MyApplication.poi != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                int distance = (int) DistanceUtil.getDistance(
                        new LatLng(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude()),
                        new LatLng(poi.getLatitude(), poi.getLongitude()));
                textInfo.setVisibility(View.VISIBLE);
                if (1000 > distance && distance > 0) {
                    textInfo.setText(distance + "米");
                } else if (1000 <= distance) {
                    textInfo.setText(distance / 1000 + "公里");
                } else {
                    textInfo.setVisibility(View.GONE);
                }
            } else {
                textInfo.setVisibility(View.GONE);
            }
        }

        // Visibility is set on every bind because rows are reused. The listener is reattached so
        // that it holds this row's poi.
        if (poi.getTypePoi() == TypePoi.BUS_LINE || poi.getTypePoi() == TypePoi.SUBWAY_LINE) {
            btnGoHere.setVisibility(View.GONE);
        } else {
            btnGoHere.setOnClickListener(v -> notifyPoiEnd(poi, v));
            if (showOption) {
                btnGoHere.setVisibility(View.VISIBLE);
            } else {
                btnGoHere.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private void notifyPoiEnd(PoiBean poi, View v) {
        if (selectListener != null) {
            // Does nothing when no listener is set.
            selectListener.setPoiEnd(poi);
        }
    }

    /**
     * Clears the container first because it belongs to a reused row. Stations get one blue chip
     * per ';'-separated part of the address, so "A;B" gives two chips. Any other type gets a
     * single chip holding the poi name, with no background set.
     */
    private void fillAddressLines(Context context, ViewGroup warpLinearLayout, PoiBean poiBean) {
        if (poiBean == null) {
            return;
        }
        TypePoi typePoi = poiBean.getTypePoi();
        warpLinearLayout.removeAllViews();
        if (typePoi == TypePoi.BUS_STATION || typePoi == TypePoi.SUBWAY_STATION) {
            // Stations list their lines in the address, separated by ';'
            String[] list = poiBean.getAddress().split(";");
            for (int i = 0; i < list.length; i++) {
                TextView button = new TextView(context);
                button.setPadding(PublicUtil.dip2Px(context, 4), PublicUtil.dip2Px(context, 2),
                        PublicUtil.dip2Px(context, 4), PublicUtil.dip2Px(context, 2));
                button.setText(list[i]);
                button.setTextSize(PublicUtil.dip2Px(context, 4));
                button.setMaxLines(1);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(context.getResources().getColor(R.color.white));
                button.setBackground(context.getResources().getDrawable(R.drawable.blue_selector));
                warpLinearLayout.addView(button);
            }
        } else {
            TextView button = new TextView(context);
            button.setPadding(PublicUtil.dip2Px(context, 4), PublicUtil.dip2Px(context, 2),
                    PublicUtil.dip2Px(context, 4), PublicUtil.dip2Px(context, 2));
            button.setText(poiBean.getName());
            button.setTextSize(PublicUtil.dip2Px(context, 4));
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setMaxLines(1);
            button.setGravity(Gravity.CENTER);
            warpLinearLayout.addView(button);
        }
    }

    public interface OnPoiSelectListener {
        void setPoiEnd(PoiBean poi);
    }
}
