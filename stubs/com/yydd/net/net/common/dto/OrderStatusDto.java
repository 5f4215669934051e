// Stand-in for the maker's client library (com.yydd.net): the order-status query.
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
