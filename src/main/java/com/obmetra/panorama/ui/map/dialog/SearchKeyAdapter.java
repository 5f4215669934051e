/*
 * Shows fixed search keywords as colored entries in a RecyclerView, each with an icon on its left,
 * and reports taps by position to an OnSearchItemListener. Icon and color come from two parallel
 * arrays indexed by the row's position, so the order of the item list must match the order of the
 * arrays.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.ui.map.listener.OnSearchItemListener;

import java.util.List;

public class SearchKeyAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Twelve icons, one per row position; because position indexes this array directly, the item
     * list can hold at most twelve entries.
     */
    private int[] iconResIds = {
            R.drawable.ic_restaurant_menu,
            R.drawable.ic_search_see,
            R.drawable.ic_search_hotel,
            R.drawable.ic_search_hospital,
            R.drawable.ic_search_convenience_store,
            R.drawable.ic_search_mall,
            R.drawable.ic_search_grocery_store,
            R.drawable.ic_search_parking_black,
            R.drawable.ic_search_gas_station,
            R.drawable.ic_search_bus,
            R.drawable.ic_search_subway,
            R.drawable.ic_search_movies
    };

    /**
     * Colors parallel to iconResIds: the same position picks both.
     */
    private int[] colorResIds = {
            R.color.search1,
            R.color.search2,
            R.color.search3,
            R.color.search4,
            R.color.search5,
            R.color.search6,
            R.color.search7,
            R.color.search8,
            R.color.search9,
            R.color.search10,
            R.color.search11,
            R.color.search12
    };

    private OnSearchItemListener listener;

    public SearchKeyAdapter(Context context, List<String> items) {
        super(context, items);
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public SearchKeyAdapter setOnItemListener(OnSearchItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_key, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getRootView().setOnClickListener(view -> handleItemClick(position, view));
        TextView textHot = ViewHolder.findView(holder.getRootView(), R.id.text_keyword);
        String body = getItems().get(position);
        textHot.setText(body);
        Drawable drawable = getContext().getResources().getDrawable(iconResIds[position]);
        // setCompoundDrawables draws a drawable within its bounds, so the bounds are set to its
        // minimum size first; without this the icon would not appear at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textHot.setCompoundDrawables(drawable, null, null, null);
        textHot.setTextColor(getContext().getResources().getColor(colorResIds[position]));
    }

    private void handleItemClick(int position, View view) {
        if (listener != null) {
            // Only the position is passed, not the keyword text.
            listener.onItemClick(position);
        }
    }

}
