/*
 * Lists route step texts in a RecyclerView, rendering each string as HTML and reporting taps with
 * the position and the raw string.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;

import java.util.List;

public class RouteDetailsAdapter extends BaseRecyclerAdapter<String> {

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public RouteDetailsAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_route_details, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView textDetails = ViewHolder.findView(holder.getRootView(), R.id.text_details);
        String body = getItems().get(position);
        // The string is parsed as HTML, so any markup in it shows as styling and not as literal
        // tags.
        textDetails.setText(Html.fromHtml(body));

        // Each bind replaces the row's click listener; the item is read again at click time using
        // this captured position, so a list changed in place without a notify can yield a
        // different string.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, getItems().get(position));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String content);
    }

}
