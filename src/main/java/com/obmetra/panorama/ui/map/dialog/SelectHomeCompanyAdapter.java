/*
 * Lists POI search results with a name, an address, an action button and, in the default mode, a
 * distance tag. The mode field picks the action label: 1 shows a navigate label with a distance, 2
 * a set-as-home label and 3 a set-as-company label. Distance is measured from nearbyPoi when it is
 * given, else from MyApplication.poi, and bus or subway line results get neither a distance nor an
 * action button. Taps on the button and on the row go to OnSelectSearchResultListener, and
 * setPoiList refills the held list without notifying.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;

import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.SearchResultViewHolder> {

    private Context context;

    private List<PoiBean> poiList;

    /**
     * Reference point for distances; when it is null the shared MyApplication.poi is used instead.
     */
    private PoiBean nearbyPoi;

    public void setOnSelectSearchResultListener(OnSelectSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 1; any value other than 1, 2 or 3 leaves the action label as the layout or a
     * recycled row set it.
     */
    private int mode = 1;

    public SelectHomeCompanyAdapter setMode(int mode) {
        this.mode = mode;
        return this;
    }

    private OnSelectSearchResultListener listener;

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> poiList, PoiBean nearbyPoi) {
        this.context = context;
        this.poiList = poiList;
        this.nearbyPoi = nearbyPoi;
    }

    public List<PoiBean> getPoiList() {
        return poiList;
    }

    /**
     * Same refill rule as in BaseRecyclerAdapter: a held list is cleared and refilled and must be
     * mutable; the held list itself, passed back, is kept as it is. No change is notified.
     */
    public void setPoiList(List<PoiBean> poiList) {
        if (this.poiList == null || this.poiList == poiList) {
            this.poiList = poiList;
        } else {
            this.poiList.clear();
            if (poiList != null) {
                this.poiList.addAll(poiList);
            }
        }
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result_main, parent, false);
        return new SearchResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        final PoiBean poi = getPoiList().get(position);

        holder.nameView.setText(poi.getName());

        // A null or empty address hides its line; otherwise the line is made visible again,
        // because a recycled row may have hidden it.
        if (poi.getAddress() == null || poi.getAddress().isEmpty()) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(poi.getAddress());
        }

        if (mode == 1) {
            holder.navigateView.setText("到这去");
            if (nearbyPoi != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                // DistanceUtil returns meters as a double, and the cast drops the fraction.
                int distance = (int) DistanceUtil.getDistance(new LatLng(nearbyPoi.getLatitude(), nearbyPoi.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));

                holder.infoView.setVisibility(View.VISIBLE);
                // Under 1000 m the tag shows whole meters; from 1000 m it shows whole kilometers
                // by integer division, so 2500 m reads 2; a distance of 0 hides the tag.
                if (1000 > distance && distance > 0) {
                    holder.infoView.setText("[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.infoView.setText("[" + distance / 1000 + "公里]");
                } else {
                    holder.infoView.setVisibility(View.GONE);
                }

            } else if (MyApplication.poi != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                // Same ranges as the branch above, but measured from the shared location and with
                // a prefix addressing the user.
                int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));

                holder.infoView.setVisibility(View.VISIBLE);
                if (1000 > distance && distance > 0) {
                    holder.infoView.setText("距离您[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.infoView.setText("距离您[" + distance / 1000 + "公里]");
                } else {
                    holder.infoView.setVisibility(View.GONE);
                }

            } else {
                holder.infoView.setVisibility(View.GONE);
            }
        } else {
            if (mode == 2) {
                holder.navigateView.setText("设为家");
            } else if (mode == 3) {
                holder.navigateView.setText("设为公司");
            }
            // Modes other than 1 never show a distance.
            holder.infoView.setVisibility(View.GONE);
        }

        // Bus and subway line results hide the action button; for any other result a click reports
        // the POI captured at bind time.
        if (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE) {
            holder.navigateView.setVisibility(View.VISIBLE);
            holder.navigateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickNavigation(poi);
                    }
                }
            });
        } else {
            holder.navigateView.setVisibility(View.GONE);
        }
        // A row tap reports the bind-time position together with its POI, whatever the POI's type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPoi(position, poi);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiList == null ? 0 : poiList.size();
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView addressView;

        TextView infoView;

        TextView navigateView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_name);
            addressView = itemView.findViewById(R.id.text_address);
            infoView = itemView.findViewById(R.id.text_info);
            // The action label is the view with id llDelete in this layout.
            navigateView = itemView.findViewById(R.id.llDelete);
        }

    }

    public interface OnSelectSearchResultListener {

        void onClickNavigation(PoiBean poi);

        void onClickPoi(int position, PoiBean poi);

    }

}
