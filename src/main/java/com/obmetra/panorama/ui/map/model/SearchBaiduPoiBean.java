/*
 * The shape of a place-search answer: a status and a list of results, each with a name, an
 * address, a city and a lat/lng location. The class has only getters, so its fields are set from
 * outside it.
 */
package com.obmetra.panorama.ui.map.model;

import java.util.List;

/**
 * The answer of the Baidu place search: a status (0 is success) and the places found.
 */
public class SearchBaiduPoiBean {
    /**
     * Boxed, so it is null when never set; unboxing it then throws NullPointerException.
     */
    private Integer status;
    /**
     * Null until set, rather than empty.
     */
    private List<ResultBean> result;

    public Integer getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String address;
        private String city;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public LocationBean getLocation() {
            return location;
        }
    }

    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
