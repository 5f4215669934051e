// Stand-in for the maker's client library (com.yydd.net): the local account and config store,
// kept in SharedPreferences on this device.
package com.yydd.net.net;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}
