// Stand-in for the maker's client library (com.yydd.net): a typed SharedPreferences wrapper over
// the application context; each value comes back with the type it was stored with.
package com.yydd.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yydd.net.net.NetApplication;

public class SharePreferenceUtils {
    private static SharedPreferences preferences() {
        return NetApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences sp = preferences();
        if (!sp.contains(key)) return def;
        Object value = sp.getAll().get(key);
        return def == null || def.getClass().isInstance(value) ? (T) value : def;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }
}
