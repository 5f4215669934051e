package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base for RecyclerView adapters over a list of T. Subclasses supply the layout and binding. The
 * list may be null, which counts as empty.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    private Context context;

    private List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Once a list is held, it stays the same instance: it is cleared and refilled from the
     * argument, so it must be mutable. Passing that same list keeps it as it is.
     * This method does not notify the adapter.
     */
    public void setItems(List<T> items) {
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, final int position);

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public View getRootView() {
            return rootView;
        }

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }

        // Caches looked-up child views in the parent's tag
        public static <T extends View> T findView(View parent, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray();
                parent.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = parent.findViewById(id);
                viewHolder.put(id, childView);
            }

            return (T) childView;
        }

    }

}
