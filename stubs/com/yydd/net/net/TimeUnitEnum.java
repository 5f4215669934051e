// Stand-in for the maker's client library (com.yydd.net): the unit of a product feature's validity period.
package com.yydd.net.net;

public enum TimeUnitEnum {
    DAY("天"), MONTH("个月"), YEAR("年");

    private final String desc;

    TimeUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
