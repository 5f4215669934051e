// Stand-in for the AMap SDK: the route page, a plain Activity with a top bar that asks for location permissions.
package com.amap.api.navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AmapRouteActivity extends Activity {
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    protected String[] needPermissionsForQ = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private boolean asked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar stays empty and 56 dp tall, whereas the SDK's route page shows its own
        // route-planning and navigation views.
        FrameLayout root = new FrameLayout(this);
        RelativeLayout top = new RelativeLayout(this);
        top.setId(R.id.navi_sdk_route_select_top);
        int height = Math.round(56 * getResources().getDisplayMetrics().density);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setContentView(root);
    }

    /** Asks once for whichever listed permissions are not granted yet. */
    @Override
    protected void onResume() {
        super.onResume();
        if (asked) {
            return;
        }
        asked = true;
        String[] wanted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? needPermissionsForQ : needPermissions;
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
