// Stand-in for the maker's client library (com.yydd.net): one street-view spot of the catalogue (stubdata/streetviews.json).
package com.yydd.net.net.common.vo;

public class StreetView {
    private long id;
    private String title;
    private String poster;
    /** "google" (opened by coordinates) or "baidu" (opened by url). */
    private String panoType;
    private double longitude;
    private double latitude;
    private String url;
    private boolean vip;
    private boolean international;

    public String getTitle() {
        return title;
    }

    /** An image name, appended to the config value mapvr_image_url_prefix. */
    public String getPoster() {
        return poster;
    }

    public String getPanoType() {
        return panoType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isInternational() {
        return international;
    }
}
