/*
 * Reads map display settings from shared preferences, each with a default, and writes the
 * nearby-search flag. The traffic, zoom, rotate, overlook, scale and control toggles default to
 * on. Keeping the screen lit defaults to off and night mode to 0. The storage directory comes from
 * preferences or falls back to an app directory.
 */
package com.obmetra.panorama.ui.map.data;

import com.obmetra.panorama.MyApplication;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.io.File;

public class MapSettings {

    public static boolean isScreenLightAlways() {
        return SharePreferenceUtils.get("screenLightAlways", false);
    }

    public static boolean isTrafficEnabled() {
        return SharePreferenceUtils.get("traffic", true);
    }

    public static boolean isZoomEnabled() {
        return SharePreferenceUtils.get("zoom", true);
    }

    public static boolean isRotateEnabled() {
        return SharePreferenceUtils.get("rotate", true);
    }

    public static boolean isOverlookEnabled() {
        return SharePreferenceUtils.get("overlook", true);
    }

    public static boolean isScaleEnabled() {
        return SharePreferenceUtils.get("scale", true);
    }

    public static boolean isControlEnabled() {
        return SharePreferenceUtils.get("control", true);
    }

    public static String getDirectory() {
        File file = getDefaultDirectory();
        // A stored directory wins. Otherwise the first available app directory is used, or the
        // empty string if none of them exists.
        return SharePreferenceUtils.get("directory", file == null ? "" : file.getPath());
    }

    /**
     * 依次尝试外部文件目录、外部缓存目录、内部文件目录、内部缓存目录
     */
    private static File getDefaultDirectory() {
        File cachePath = MyApplication.getContext().getExternalFilesDir("");
        // Each getter can return null when its storage is unavailable, which moves the search to
        // the next candidate. If all four are null, the method returns null.
        if (cachePath == null) {
            cachePath = MyApplication.getContext().getExternalCacheDir();
        }
        if (cachePath == null) {
            cachePath = MyApplication.getContext().getFilesDir();
        }
        if (cachePath == null) {
            cachePath = MyApplication.getContext().getCacheDir();
        }
        return cachePath;
    }

    public static void setSearchNearby(boolean enabled) {
        SharePreferenceUtils.put("search_nearby", enabled);
    }

    public static int getNightMode() {
        return SharePreferenceUtils.get("nightMode", 0);
    }

}
