// Stand-in for the maker's ad library (com.yingyongduoduo.ad): the public app config; empty, so the app's own search urls apply.
package com.yingyongduoduo.ad.config;

public class AppConfig {
    public static PublicConfigBean publicConfigBean = new PublicConfigBean();

    public static boolean isShowSelfLogo() {
        return false;
    }

    /** Search url templates with one %s for the keyword; empty means the app's built-in ones. */
    public static class PublicConfigBean {
        public String searchbaiduworld = "";
        public String searchbaidudomestic = "";
    }
}
