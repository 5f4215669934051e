// Stand-in for the maker's client library (com.yydd.net): the application base class that keeps
// the process-wide context for the library's helpers.
package com.yydd.net.net;

import android.app.Application;
import android.content.Context;

public class NetApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
