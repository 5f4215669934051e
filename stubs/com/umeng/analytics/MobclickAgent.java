// Stand-in for the Umeng analytics SDK (not served here): a plain stand-in that records nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
