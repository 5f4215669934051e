// Stand-in for the Bugly crash-report SDK: the served one uploads to its own server at start,
// which this machine must not reach, so here crash reporting is a plain stand-in that sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Empty: no crash handler is installed here, unlike Bugly's initCrashReport, which catches
     * uncaught exceptions.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
