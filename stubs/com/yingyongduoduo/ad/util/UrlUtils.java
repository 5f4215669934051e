// Stand-in for the maker's ad library (com.yingyongduoduo.ad): picks no extra web requests for native fetching.
package com.yingyongduoduo.ad.util;

public class UrlUtils {
    public static boolean shouldProxy(String url) {
        return false;
    }
}
