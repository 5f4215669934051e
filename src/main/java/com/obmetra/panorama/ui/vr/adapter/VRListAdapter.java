/*
 * Shows panoramas in a RecyclerView. Each row gets the title, a poster loaded by Glide from the
 * configured prefix plus the poster path, and a VIP badge. setPanoramas replaces the list,
 * addPanoramas grows it, and each change redraws everything. A row tap passes that row's panorama
 * to the listener given to the constructor.
 */
package com.obmetra.panorama.ui.vr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.map.RoundedCornersTransform;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.Panorama;

import java.util.List;

/**
 * VR panorama list with poster, title and VIP badge, in the street list's item layout.
 */
public class VRListAdapter extends RecyclerView.Adapter<VRListAdapter.PanoramaViewHolder> {

    private List<Panorama> panoramas;
    private final OnPanoramaClickListener listener;
    private final String imageUrlPrefix;
    private final boolean needPay;

    public VRListAdapter(OnPanoramaClickListener listener) {
        this.listener = listener;
        // Read once at construction, so a config change takes effect only in a new adapter.
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.panorama.example/static/mapvr/");
        // Also read once; when false, no VIP badge is ever shown.
        needPay = CacheUtils.isNeedPay();
    }

    public void setPanoramas(List<Panorama> list) {
        // Kept by reference. addPanoramas later adds to this same list, so it must be modifiable.
        panoramas = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setPanoramas; null or empty batches are ignored.
     */
    public void addPanoramas(List<Panorama> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        panoramas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PanoramaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PanoramaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PanoramaViewHolder holder, int position) {
        final Panorama panorama = panoramas.get(position);
        holder.titleView.setText(panorama.getTitle());
        Glide.with(holder.posterView).load(imageUrlPrefix + panorama.getPoster())
                .transform(new RoundedCornersTransform(holder.posterView.getContext(), 10)).into(holder.posterView);
        // The badge shows only when payment is needed and the panorama is VIP; for example,
        // needPay false hides it even for VIP items.
        holder.vipView.setVisibility(needPay && panorama.isVip() ? View.VISIBLE : View.GONE);
        // The click reports the panorama captured at the last bind of this row.
        holder.itemLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPanoramaClick(panorama);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setPanoramas, or after it is given null, the list shows no rows.
        return panoramas == null ? 0 : panoramas.size();
    }

    /**
     * Caches the row's views so each bind avoids findViewById.
     */
    static class PanoramaViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView posterView;
        private final ImageView vipView;
        private final View itemLayout;

        PanoramaViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            posterView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.iv_vip);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnPanoramaClickListener {
        void onPanoramaClick(Panorama panorama);
    }
}
