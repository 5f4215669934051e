/*
 * Parses one region object into a name and a list of city strings for RegionAdapter.
 */
package com.obmetra.panorama.ui.map.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of region.json: its name and the names of its cities.
 */
public class RegionBean {
    private String name;
    /**
     * Final, and returned directly by getCities, so callers share this list and can change it.
     */
    private final List<String> cities = new ArrayList<>();

    public void fromJSON(JSONObject json) {
        name = json.optString("name");
        // With no cities array the loop body never runs, and the region ends up with no cities.
        JSONArray array = json.optJSONArray("cities");
        for (int i = 0; array != null && i < array.length(); i++) {
            cities.add(array.optString(i));
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getCities() {
        return cities;
    }
}
