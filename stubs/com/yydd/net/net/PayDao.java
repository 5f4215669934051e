// Stand-in for the maker's client library (com.yydd.net): holds the pay screen and the WeChat API; no payment is started here.
package com.yydd.net.net;

import android.app.Activity;

public class PayDao {
    private static final PayDao INSTANCE = new PayDao();
    private Activity activity;
    private Object api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The WeChat IWXAPI, kept as Object so this stand-in does not need the WeChat SDK. */
    public PayDao setApi(Object api) {
        this.api = api;
        return this;
    }
}
