// Stand-in for the AMap SDK (its engines load ARM-only native libraries): map set-up keeps the
// cache directory the app names and needs no engine.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer {
    public static String sdcardDir = "";

    public static void initialize(Context context) throws RemoteException {
    }
}
