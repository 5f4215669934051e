// Stand-in for the maker's ad library (com.yingyongduoduo.ad): the app settings it would fetch
// from the maker's server; here the defaults: no splash ad and no gray theme.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdSettings {

    /** Nothing to fetch: the defaults below stand. */
    public static void initConfig(Context context) {
    }

    public static boolean isShowSplashAd() {
        return false;
    }

    public static boolean isGrayTheme() {
        return false;
    }

    /** No extra web requests are picked for native fetching. */
    public static boolean shouldProxy(String url) {
        return false;
    }
}
