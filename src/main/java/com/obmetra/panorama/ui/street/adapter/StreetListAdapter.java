/*
 * Shows StreetView entries in a RecyclerView as item_street rows with a title, a poster loaded by
 * Glide with rounded corners and a VIP mark, and hands a tapped entry to the
 * OnStreetClickListener. setStreets replaces the list and addStreets appends a further page to it.
 * The poster URL prefix and the pay flag are read from CacheUtils once, in the constructor, and
 * used for every bind.
 */
package com.obmetra.panorama.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.map.RoundedCornersTransform;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.StreetView;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.StreetViewHolder> {

    private List<StreetView> streets;
    private OnStreetClickListener listener;
    private String imageUrlPrefix;
    private boolean needPay;

    public void setStreets(List<StreetView> list) {
        streets = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held from setStreets, so setStreets must first have set a non-null list
     * that accepts addAll; a null or empty page returns without a redraw.
     */
    public void addStreets(List<StreetView> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        streets.addAll(itemList);
        notifyDataSetChanged();
    }

    public StreetListAdapter(OnStreetClickListener listener) {
        this.listener = listener;
        PublicUtil.dip2Px(MyApplication.getInstance(), 20.0F);
        // Read once per adapter, so a changed config value shows only in adapters built
        // afterwards.
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.panorama.example/static/mapvr/");
        // Likewise fixed for the adapter's life.
        needPay = CacheUtils.isNeedPay();
    }

    @NonNull
    @Override
    public StreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street, parent, false);
        return new StreetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewHolder holder, int position) {
        final StreetView mStreetView = streets.get(position);
        holder.titleView.setText(mStreetView.getTitle());
        // The image address is the prefix joined directly to getPoster(), for example prefix "p/"
        // and poster "a.jpg" give "p/a.jpg"; no separator is added, so the prefix must end with
        // its own slash.
        Glide.with(holder.posterView).load(imageUrlPrefix + mStreetView.getPoster())
                .transform(new RoundedCornersTransform(holder.posterView.getContext(), 10)).into(holder.posterView);
        // The mark shows only when paying is on and the entry is VIP; otherwise GONE, which also
        // resets a recycled row that showed it before.
        holder.vipView.setVisibility(needPay && mStreetView.isVip() ? View.VISIBLE : View.GONE);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStreetClick(mStreetView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return streets == null ? 0 : streets.size();
    }

    /**
     * View lookups are done once per inflated row, not on every bind.
     */
    static class StreetViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView posterView;
        private ImageView vipView;
        private View itemLayout;

        public StreetViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            posterView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.iv_vip);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnStreetClickListener {

        void onStreetClick(StreetView streetView);
    }
}
