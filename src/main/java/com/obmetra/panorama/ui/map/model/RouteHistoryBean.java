/*
 * One saved route, with the names and coordinates of both ends and a time, stored as JSON. equals
 * and hashCode use the same six fields and leave out time, so the same route planned twice counts
 * as one entry in a list or set lookup. fromJSON reads missing names as null and missing numbers
 * as 0.
 */
package com.obmetra.panorama.ui.map.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One planned route. Two routes are equal when their ends are, whenever they were planned.
 */
public class RouteHistoryBean {
    private String nameStart;
    private double latStart;
    private double lngStart;
    private String nameEnd;
    private double latEnd;
    private double lngEnd;
    /**
     * Written to JSON but ignored by equals and hashCode; it has no getter.
     */
    private long time;

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("nameStart", nameStart);
            json.put("latStart", latStart);
            json.put("lngStart", lngStart);
            json.put("nameEnd", nameEnd);
            json.put("latEnd", latEnd);
            json.put("lngEnd", lngEnd);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJSON(JSONObject json) {
        nameStart = json.optString("nameStart", null);
        latStart = json.optDouble("latStart", 0);
        lngStart = json.optDouble("lngStart", 0);
        nameEnd = json.optString("nameEnd", null);
        latEnd = json.optDouble("latEnd", 0);
        lngEnd = json.optDouble("lngEnd", 0);
        // A missing time reads as 0.
        time = json.optLong("time");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteHistoryBean)) return false;
        RouteHistoryBean that = (RouteHistoryBean) o;
        // Unlike ==, Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0. This
        // keeps equals consistent with the boxed Doubles that hashCode uses.
        return Double.compare(that.latStart, latStart) == 0 && Double.compare(that.lngStart, lngStart) == 0
                && Double.compare(that.latEnd, latEnd) == 0 && Double.compare(that.lngEnd, lngEnd) == 0
                && Objects.equals(nameStart, that.nameStart) && Objects.equals(nameEnd, that.nameEnd);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal routes get the same hash.
        return Objects.hash(nameStart, latStart, lngStart, nameEnd, latEnd, lngEnd);
    }

    public String getNameStart() {
        return nameStart;
    }

    public void setNameStart(String nameStart) {
        this.nameStart = nameStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public void setLngStart(double lngStart) {
        this.lngStart = lngStart;
    }

    public String getNameEnd() {
        return nameEnd;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void setLngEnd(double lngEnd) {
        this.lngEnd = lngEnd;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
