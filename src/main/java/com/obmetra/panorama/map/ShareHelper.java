/*
 * Builds a recommendation sentence around the app's name, optionally adding the download link from
 * the cached login config, and sends it as plain text through a chooser.
 */
package com.obmetra.panorama.map;

import android.content.Context;
import android.content.Intent;

import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.PublicUtil;

/**
 * Shares the app as text through the system chooser, with or without its download link.
 */
public class ShareHelper {

    public static void shareWithoutUrl(Context context) {
        share(context, "推荐你使用" + PublicUtil.getAppName(context) + "，在应用商店搜索即可下载。");
    }

    public static void shareWithUrl(Context context) {
        // A missing app_download_url config falls back to "", so the message ends with an empty
        // link.
        share(context, "推荐你使用" + PublicUtil.getAppName(context) + "，下载地址："
                + CacheUtils.getLoginData().getConfig("app_download_url", ""));
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
