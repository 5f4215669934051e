// Stand-in for the maker's client library (com.yydd.net): one VR panorama of the catalogue (stubdata/panoramas.json).
package com.yydd.net.net.common.vo;

public class Panorama {
    private long id;
    private String title;
    private String poster;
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
