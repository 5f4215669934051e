// Stand-in for the AMap SDK: the address of a reverse-geocoded point, from the nearest place.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final StreetNumber streetNumber;

    RegeocodeAddress(String formatAddress, String province, String city, String district,
                     String adCode, StreetNumber streetNumber) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.streetNumber = streetNumber;
    }

    /** Null when the point is outside China (no AMap address there). */
    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
