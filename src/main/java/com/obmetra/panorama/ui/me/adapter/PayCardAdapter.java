/*
 * Shows a list of drawable resource ids as images in a RecyclerView, one item_pay_card row per id.
 * Callers hand the ids to setImages, which swaps the list and redraws every row. Until then the
 * list is null and the adapter reports zero items. Each ViewHolder looks up its ImageView once,
 * and onBindViewHolder sets that row's image from the id at its position.
 */
package com.obmetra.panorama.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sddqjj.trynumfirst.R;

import java.util.List;

public class PayCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setImages is called. getItemCount turns null into zero rows, so onBindViewHolder
     * never reads a null list.
     */
    private List<Integer> imageResIds;

    public PayCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged so every visible row is
     * rebound. It returns this so calls can be chained right after the constructor.
     */
    public PayCardAdapter setImages(List<Integer> datas) {
        this.imageResIds = datas;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_pay_card, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The Integer is unboxed when passed to setImageResource, so a null entry in the list
        // would throw at this point.
        Integer imageResId = imageResIds.get(position);
        viewHolder.imageView.setImageResource(imageResId);
    }

    @Override
    public int getItemCount() {
        return this.imageResIds == null ? 0 : this.imageResIds.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            // Installs this holder as the click listener only when the item view has none yet, so
            // a listener set elsewhere is kept.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0) {
                return;
            }
        }
    }
}
