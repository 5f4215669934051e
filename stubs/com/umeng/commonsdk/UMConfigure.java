// Stand-in for the Umeng analytics SDK (not served here): a plain stand-in that records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
