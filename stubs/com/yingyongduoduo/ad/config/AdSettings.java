// Stand-in for the maker's ad library (com.yingyongduoduo.ad): the app settings it would fetch
// from the maker's server; here the defaults: no splash ad and no gray theme.
package com.yingyongduoduo.ad.config;

public class AdSettings {

    public static boolean isGrayTheme() {
        return false;
    }
}
