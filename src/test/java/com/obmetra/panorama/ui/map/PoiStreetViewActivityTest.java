/*
 * Opens PoiStreetViewActivity under Robolectric for one place and checks its detail fragment. The
 * fragment must show the name and address, and while unpaid its panorama card asks for VIP. The
 * go-there action differs for a domestic and an overseas place. open builds the intent with the
 * extras SearchActivity puts on a picked result, sets the activity up and returns the fragment in
 * R.id.lay_content, leaving controller set for close to destroy. Tests that need place lookups
 * over HTTP start a PlaceWebServer proxy and stop it in a finally block, so it never outlives a
 * failing assertion.
 */
package com.obmetra.panorama.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.wiget.MapTipsDialog;
import com.sddqjj.trynumfirst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import localserver.PlaceWebServer;

@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewActivityTest {

    /**
     * Fills only the fields these tests read. world marks the place as overseas, which decides
     * what go-there does.
     */
    private static PoiBean place(String name, String address, double lat, double lng, boolean world) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setAddress(address);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        poi.setWorld(world);
        return poi;
    }

    /**
     * Set only by open. close destroys it unconditionally, so every test must call open.
     */
    private ActivityController<PoiStreetViewActivity> controller;

    @After
    public void close() {
        // unregisters the fragment from the event bus, which outlives the test
        controller.destroy();
    }

    private PoiStreetViewFragment open(PoiBean poi) {
        // as the library's start-up provider does on a device: its first use is then not on a worker thread
        Utils.init(RuntimeEnvironment.getApplication());
        // The map SDK must be initialised before the activity is built, because the activity reads
        // coordinates through it.
        MyApplication.getInstance().initMapSdk(); // as the welcome screen does: GCJ-02 coordinates
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiStreetViewActivity.class)
                .putExtra("poiBean", poi).putExtra("isAMapLatLng", true);
        controller = Robolectric.buildActivity(PoiStreetViewActivity.class, intent).setup();
        PoiStreetViewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the detail fragment is what the activity placed in R.id.lay_content.
        return (PoiStreetViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lay_content);
    }

    @Test
    public void theDetailShowsThePlaceAndWhileUnpaidItsPanoramaAsksForVip() throws Exception {
        PlaceWebServer server = PlaceWebServer.startAsProxy();
        try {
            PoiStreetViewFragment fragment = open(place("天安门", "北京市东城区长安街", 39.908823, 116.397470, false));
            assertEquals("天安门", fragment.binding.titleText.getText().toString());
            assertEquals("北京市东城区长安街", fragment.binding.addressText.getText().toString());

            // the panorama lookup runs on a worker thread and comes back on the main one
            for (int i = 0; i < 100 && fragment.binding.panoramaView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Asserted after the loop, so a timeout fails here.
            assertEquals(View.VISIBLE, fragment.binding.panoramaView.getVisibility());
            assertEquals("天安门", ((TextView) fragment.binding.panoramaView.findViewById(R.id.title)).getText().toString());

            // Without the paid feature, the click opens a VipDialog instead of the panorama.
            fragment.binding.panoramaView.performClick();
            assertEquals(VipDialog.class, ShadowDialog.getLatestDialog().getClass());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // a domestic place is routed to in the app
            fragment.binding.goThereCard.performClick();
            // world is false, so RouteActivity is started in the app with the place passed as
            // endPoi.
            Intent route = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
            assertEquals("天安门", ((PoiBean) route.getParcelableExtra("endPoi")).getName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void goingToAnOverseasPlaceOffersOnlyTheInstalledMapApps() {
        // Exactly one map app package is installed. The tips dialog is expected to show only its
        // option and hide the other two.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        // world is true, so go-there shows MapTipsDialog instead of starting RouteActivity.
        PoiStreetViewFragment fragment = open(place("Eiffel Tower", "Paris", 48.85837, 2.294481, true));

        fragment.binding.goThereCard.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof MapTipsDialog);
        assertTrue(((TextView) tips.findViewById(R.id.text1)).getText().toString().startsWith("路线规划仅支持国内地点"));
        assertEquals(View.GONE, tips.findViewById(R.id.tvAmap).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tvBaidu).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.tvTencent).getVisibility());
        // No activity start is queued: for an overseas place the choice is left to the dialog.
        assertEquals(null, shadowOf(fragment.getActivity()).getNextStartedActivity());
    }
}
