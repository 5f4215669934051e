// Stand-in for the maker's ad library (com.yingyongduoduo.ad): ads are a plain stand-in that
// shows none, so there is nothing to set up.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfig {
    public static void init(Context context) {
    }
}
