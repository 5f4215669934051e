// Stand-in for the maker's client library (com.yydd.net): an order's pay status.
package com.yydd.net.net.constants;

public enum PayStatusEnum {
    PENDING, PAID, REFUNDED, CLOSED
}
