/*
 * Checks the street-view screens: BaiduStreetActivity opened by location or by URL, the indoor
 * coordinate entry, and PanoramaActivity's lookup. Every activity is opened through open, which
 * keeps its controller so tearDown can destroy them all before the PlaceWebServer stops. A
 * location lookup is asynchronous, so awaitPage polls until a web view in web_layout has loaded a
 * URL. That page is expected to start with PAGE and end with the panorama id from the lookup.
 */
package com.obmetra.panorama.ui.street;

import static com.obmetra.panorama.ui.street.Screens.await;
import static com.obmetra.panorama.ui.street.Screens.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.model.LatLng;
import com.obmetra.panorama.ui.map.PanoramaActivity;
import com.sddqjj.trynumfirst.R;

import localserver.PlaceWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreetViewersTest {
    /**
     * The fixed start of every page loaded by location; the panorama id is appended as the last
     * query parameter.
     */
    private static final String PAGE = "https://map.baidu.com/mobile/webapp/index/streetview/";
    private PlaceWebServer server;
    /**
     * Every activity a test opened, destroyed in order in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = PlaceWebServer.startAsProxy();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private Activity byLocation(double latitude, double longitude) {
        // The location form: latitude and longitude as double extras, with no url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduStreetActivity.class)
                .putExtra("latitude", latitude).putExtra("longitude", longitude);
        return open(BaiduStreetActivity.class, intent);
    }

    private static String awaitPage(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Blocks until some URL is loaded; if none ever is, await fails after its timeout.
        await(() -> loadedUrl(root) != null);
        return loadedUrl(root);
    }

    @Test
    public void byLocationLoadsThePageOfThePanoramaIdTheLookupReturned() {
        // Tiananmen in BD-09: the lookup answers its panorama id.
        String page = awaitPage(byLocation(39.915166, 116.403843));
        assertTrue(page.startsWith(PAGE));
        // The page ends with the looked-up id as the pid value.
        assertTrue(page.endsWith("&pid=09000200011601080936145676A"));

        // The airport has no panorama: the page is loaded with an empty pid.
        page = awaitPage(byLocation(40.085756, 116.609652));
        assertTrue(page.startsWith(PAGE));
        // A point without a panorama still loads the page, only with pid left empty.
        assertTrue(page.endsWith("&pid="));
    }

    @Test
    public void byLocationWithTheLookupUnreachableShowsTheErrorAndLoadsNothing() {
        // The proxy's port with nothing listening on it: the request fails.
        int port = server.getListeningPort();
        server.stop();
        // Plain http requests now go through that dead port, so the lookup request fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            Activity activity = byLocation(39.915166, 116.403843);
            await(() -> "加载街景出错".equals(Screens.toastText()));
            // On failure no URL is loaded at all.
            assertNull(loadedUrl(activity.getWindow().getDecorView()));
        } finally {
            // Cleared even when the test fails, since system properties outlive the test and would
            // break later ones.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void byUrlLoadsThatUrlUnderItsTitle() {
        String url = "http://sv.map.baidu.com/?pid=09000200011601080940310055F&heading=90&pitch=0";
        // With hideTitleBar set, the title text is still filled and the title container's
        // background is black.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduStreetActivity.class)
                .putExtra("url", url).putExtra("title", "上海外滩").putExtra("hideTitleBar", true);
        Activity activity = open(BaiduStreetActivity.class, intent);
        // A url extra is loaded as given during setup, with no lookup to await.
        assertEquals(url, loadedUrl(activity.getWindow().getDecorView()));
        assertEquals("上海外滩", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.black),
                ((ColorDrawable) activity.findViewById(R.id.llTitleContainer).getBackground()).getColor());
    }

    @Test
    public void indoorCoordinatesOpenTheStreetViewAtLatitudeAndLongitude() {
        Activity indoor = open(BaiduIndoorActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaiduIndoorActivity.class));
        // Text without a comma is not a location: the hint comes back as a toast.
        ((EditText) indoor.findViewById(R.id.et_lat)).setText("116.403843");
        indoor.findViewById(R.id.btn_map).performClick();
        assertEquals("请输入经度,纬度", Screens.toastText());
        // Nothing starts on invalid input.
        assertNull(shadowOf(indoor).getNextStartedActivity());
        ((EditText) indoor.findViewById(R.id.et_lat)).setText("116.403843,39.915166");
        // The field takes longitude first, then latitude.
        indoor.findViewById(R.id.btn_map).performClick();
        Intent started = shadowOf(indoor).getNextStartedActivity();
        assertEquals(BaiduStreetActivity.class.getName(), started.getComponent().getClassName());
        // The two parts are swapped into extras unchanged: 116.403843,39.915166 gives latitude
        // 39.915166 and longitude 116.403843, with no conversion.
        assertEquals(39.915166, started.getDoubleExtra("latitude", 0), 0);
        assertEquals(116.403843, started.getDoubleExtra("longitude", 0), 0);

        // The started intent leads to the same panorama id as the first location test above.
        assertTrue(awaitPage(open(BaiduStreetActivity.class, started)).endsWith("&pid=09000200011601080936145676A"));
    }

    @Test
    public void panoramaScreenConvertsTheCoordinatesAndSetsThePanoramaOrHidesItWhereThereIsNone() {
        // Tiananmen in GCJ-02, as the map gives it; the view looks panoramas up in BD-09.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaActivity.class)
                .putExtra("latLng", new LatLng(39.908823, 116.397470));
        // The expected id is the one the BD-09 location lookups return, so this holds only if the
        // point is converted before it is looked up.
        Activity activity = open(PanoramaActivity.class, intent);
        PanoramaView view = activity.findViewById(R.id.panorama);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The panorama view's first child shows the place name and the panorama id on two lines.
        assertEquals("天安门\n09000200011601080936145676A", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());

        // Reuses the intent with a point that has no panorama; this opens a second activity rather
        // than updating the first.
        intent.putExtra("latLng", new LatLng(30.5, 114.3));
        PanoramaView none = open(PanoramaActivity.class, intent).findViewById(R.id.panorama);
        // INVISIBLE, not GONE, for a point without a panorama, with the no-panorama message in the
        // first child.
        assertEquals(View.INVISIBLE, none.getVisibility());
        assertEquals("此位置无全景", ((TextView) none.getChildAt(0)).getText().toString());
    }
}
