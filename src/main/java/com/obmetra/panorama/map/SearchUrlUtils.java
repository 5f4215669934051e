package com.obmetra.panorama.map;

import android.net.Uri;
import android.text.TextUtils;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.yingyongduoduo.ad.config.AppConfig;

public class SearchUrlUtils {
    /**
     * A non-empty remote config value replaces the bundled template. The template needs exactly
     * one %s, and the key is inserted URL-encoded.
     */
    public static String getBaiduSearchUrl(String key) {
        String template = MyApplication.getInstance().getString(R.string.baidu_search_url);
        if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.searchbaiduworld))
            template = AppConfig.publicConfigBean.searchbaiduworld;
        String url = String.format(template, Uri.encode(key));
        com.blankj.utilcode.util.LogUtils.d("getBaiduSearchUrl = " + url);
        return url;
    }

    /**
     * The same override rule applies here. The keyword fills the first %s URL-encoded.
     */
    public static String getSuggestionUrl(String keyword) {
        String url = "http://api.map.baidu.com/place/v2/suggestion?query=%s&region=全国&output=json&page_size=50&ak=YOUR_BAIDU_AK";
        if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.searchbaidudomestic))
            url = AppConfig.publicConfigBean.searchbaidudomestic;
        return String.format(url, Uri.encode(keyword));
    }
}
