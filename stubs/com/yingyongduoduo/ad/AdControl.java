// Stand-in for the maker's ad library (com.yingyongduoduo.ad): ads are a plain stand-in that
// shows none.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaceimpl.AdCallback;

public class AdControl {
    /** Whether the user has already rated the app; nothing here reads it. */
    public static boolean hasGivenRating;

    /** No ad comes: the callback hears at once that the splash ad failed, so the caller moves on. */
    public static void showSplashAd(Activity activity, ViewGroup container, View skipView, AdCallback callback) {
        if (callback != null) callback.onAdFailed("no ad");
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(ViewGroup container, Activity activity) {
    }

    public void resume(Activity activity) {
    }

    public void destroy() {
    }
}
