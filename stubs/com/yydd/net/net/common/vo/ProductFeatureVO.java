// Stand-in for the maker's client library (com.yydd.net): a feature a product grants, limited by uses, by time, or by neither (lifetime).
package com.yydd.net.net.common.vo;

import com.yydd.net.net.TimeUnitEnum;
import com.yydd.net.net.constants.FeatureEnum;

public class ProductFeatureVO {
    private FeatureEnum feature;
    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private TimeUnitEnum expireUnit;
    private int expireLength;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public TimeUnitEnum getExpireUnit() {
        return expireUnit;
    }

    public int getExpireLength() {
        return expireLength;
    }
}
