/*
 * Feeds an expandable list from a list of RegionBean: each region is a group row showing its name,
 * and each of its cities is a child row showing the city string. Both kinds of row go through
 * text, which reuses a recycled view or inflates a stock Android one-line layout, then sets its
 * text1 label. Ids are plain positions and are not stable, so the list must be refreshed whenever
 * the regions list it holds changes.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obmetra.panorama.ui.map.model.RegionBean;

import java.util.List;

/**
 * Regions as groups and their city names as children.
 */
public class RegionAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Held by reference and not copied, so changes the caller makes show up once the list is
     * refreshed.
     */
    private final List<RegionBean> regions;

    public RegionAdapter(Context context, List<RegionBean> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getGroupCount() {
        return regions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return regions.get(groupPosition).getCities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return regions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return regions.get(groupPosition).getCities().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within their own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because group and child ids are positions, which shift when regions or cities are
        // added or removed.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1,
                regions.get(groupPosition).getName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because RegionBean keeps its cities as strings.
        return text(convertView, parent, android.R.layout.simple_list_item_1,
                (String) getChild(groupPosition, childPosition));
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        // Inflates only when no recycled view is offered; both stock layouts have a text1 label,
        // which the TextView cast below depends on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
