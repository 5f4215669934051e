/*
 * Holds a list for a ListView adapter and answers count, item and id queries from it, treating a
 * null list as empty. Subclasses supply getView and use the nested helper to cache child views per
 * row. getItems returns the held instance itself, and updateItems and appendItems change that
 * instance in place once one is held, so callers must notify the adapter themselves.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;

    private List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items move.
        return i;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the held list instance, clears it, then copies from the argument. Passing that same
     * list keeps it as it is. A null argument only clears it.
     */
    public void updateItems(List<T> items) {
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    /**
     * With replace true the argument becomes the held list; otherwise the held instance is
     * refilled as updateItems describes.
     */
    public void setItems(List<T> items, boolean replace) {
        if (replace) {
            this.items = items;
        } else {
            updateItems(items);
        }
    }

    public void appendItems(List<T> list) {
        // With no list held, the argument is adopted as it is; later appends add into that same
        // instance, so it must be mutable.
        if (this.items == null) {
            this.items = list;
        } else {
            this.items.addAll(list);
        }
    }

    protected static class ViewHolder {

        // Caches looked-up child views in the parent's tag
        public static <T extends View> T findView(View parent, int id) {
            // The parent's tag is reserved for this cache, since any other tag object makes this
            // cast fail.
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
