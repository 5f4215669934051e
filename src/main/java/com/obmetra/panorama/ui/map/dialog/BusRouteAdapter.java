/*
 * Shows one bus or subway path per list row as a wrapping strip of line-name labels joined by
 * arrow icons, plus a text summary, both built through BusRouteFormatter from the path. getView
 * reuses the recycled row, addRouteViews lays out the labels, and createRouteTextView styles each
 * label by its transport type and its place in the path.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.services.route.BusPath;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.map.BusRouteFormatter;
import com.obmetra.panorama.ui.map.model.BusRouteModel;
import com.obmetra.panorama.ui.map.model.BusType;
import com.obmetra.panorama.wiget.WarpLinearLayout;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

public class BusRouteAdapter extends BaseListAdapter<BusPath> {

    public BusRouteAdapter(Context context, List<BusPath> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_bus_route_new, viewGroup, false);
        }
        WarpLinearLayout llContainer = ViewHolder.findView(view, R.id.llContainer);
        // Recycled rows still hold the previous path's labels, so they are removed before new ones
        // are added; a path with no steps leaves the strip empty.
        llContainer.removeAllViews();
        TextView textRoute = ViewHolder.findView(view, R.id.text_route);
        TextView textRoute2 = ViewHolder.findView(view, R.id.text_route2);
        TextView textRoute4 = ViewHolder.findView(view, R.id.text_route4);
        BusPath busPath = getItems().get(position);
        // Labels and summary are built only when the path has steps; otherwise the summary is
        // cleared too.
        if (busPath.getSteps() != null) {
            List<BusRouteModel> routeModels = BusRouteFormatter.getBusRouteModels(busPath);
            addRouteViews(view, llContainer, routeModels);
            textRoute.setText(BusRouteFormatter.getRouteSummary(busPath));
        } else {
            textRoute.setText("");
        }

        return view;
    }

    private void addRouteViews(View view, ViewGroup llContainer, List<BusRouteModel> routeModels) {
        for (int i = 0; i < routeModels.size(); i++) {
            BusRouteModel model = routeModels.get(i);
            TextView textView = createRouteTextView(view, i, model);
            llContainer.addView(textView);
            // An arrow goes after every label except the last: three models give label, arrow,
            // label, arrow, label.
            if (i != routeModels.size() - 1) {
                ImageView imageView = new ImageView(view.getContext());
                imageView.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.ic_history_arrow));
                llContainer.addView(imageView);
            }
        }
    }

    @NonNull
    private TextView createRouteTextView(View view, int i, BusRouteModel model) {
        TextView textView = new TextView(view.getContext());
        // Horizontal padding of 8 dp on each side, converted to pixels, with no vertical padding.
        textView.setPadding(PublicUtil.dip2Px(context, 8.0F), 0, PublicUtil.dip2Px(context, 8.0F), 0);
        textView.setText(model.getRouteName());
        textView.setTextSize(PublicUtil.dip2Px(context, 4.0F));
        // Subway labels use white text, with the start background for the first label and the end
        // background for any later one; every other type gets blue text on the primary background.
        if (model.getBusType() == BusType.subway) {
            textView.setTextColor(view.getContext().getResources().getColor(R.color.white));
            if (i == 0) {
                textView.setBackground(view.getContext().getResources().getDrawable(R.drawable.subway_start_bg));
            } else {
                textView.setBackground(view.getContext().getResources().getDrawable(R.drawable.subway_end_bg));
            }
        } else {
            textView.setTextColor(view.getContext().getResources().getColor(R.color.blue));
            textView.setBackground(view.getContext().getResources().getDrawable(R.drawable.primary_bg));
        }
        return textView;
    }

}
