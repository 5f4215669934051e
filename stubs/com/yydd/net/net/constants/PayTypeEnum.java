// Stand-in for the maker's client library (com.yydd.net): the payment channels.
package com.yydd.net.net.constants;

public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
