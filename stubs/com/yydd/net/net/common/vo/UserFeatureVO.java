// Stand-in for the maker's client library (com.yydd.net): one feature a user holds, with its expiry and remaining uses.
package com.yydd.net.net.common.vo;

import com.yydd.net.net.constants.FeatureEnum;

public class UserFeatureVO {
    private FeatureEnum feature;
    /** Epoch milliseconds; null means it never expires. */
    private Long expireTime;
    /** Remaining uses; null means unlimited. */
    private Integer amount;

    public FeatureEnum getFeature() {
        return feature;
    }

    public void setFeature(FeatureEnum feature) {
        this.feature = feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
