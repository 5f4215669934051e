// Stand-in for the maker's client library (com.yydd.net): holds the pay screen and the WeChat API; no payment is started here.
package com.yydd.net.net;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayDao {
    private static final PayDao INSTANCE = new PayDao();
    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }
}
