/*
 * Shows a list of LocationInfo entries in a RecyclerView, one item_search row per entry with its
 * name and address, and passes a tapped row's entry to the OnLocationClickListener given at
 * construction. The caller supplies the list through setLocations; until then, or after passing
 * null, no rows are shown.
 */
package com.obmetra.panorama.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.common.vo.LocationInfo;

import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.SearchResultViewHolder> {

    /**
     * The caller's list itself, not a copy; null means zero rows, as getItemCount shows.
     */
    private List<LocationInfo> locations;
    private OnLocationClickListener listener;

    /**
     * Replaces the whole list and redraws every row, since notifyDataSetChanged gives RecyclerView
     * no finer change detail.
     */
    public void setLocations(List<LocationInfo> list) {
        locations = list;
        notifyDataSetChanged();
    }

    public SearchResultListAdapter(OnLocationClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        // The entry is captured in a final local, so a later tap reports the entry the row showed
        // when it was last bound.
        final LocationInfo info = locations.get(position);
        holder.nameView.setText(info.name);
        holder.addressView.setText(info.address);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing instead of failing.
                if (listener != null) {
                    listener.onLocationClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so the adapter can be attached before setLocations is
        // called.
        return locations == null ? 0 : locations.size();
    }

    /**
     * Looks up the three views once per inflated row; the click target is rl_item, not the whole
     * item view.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView addressView;
        private View itemLayout;

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * 点击地理位置监听器
     */
    public interface OnLocationClickListener {

        void onLocationClick(LocationInfo location);
    }
}
