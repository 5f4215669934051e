// Stand-in for the maker's client library (com.yydd.net): an order's state.
package com.yydd.net.net.common.vo;

import com.yydd.net.net.constants.PayStatusEnum;

public class OrderVO {
    private final String orderNo;
    private final PayStatusEnum payStatus;

    public OrderVO(String orderNo, PayStatusEnum payStatus) {
        this.orderNo = orderNo;
        this.payStatus = payStatus;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
