/*
 * Builds MainActivity with GPS enabled and the map SDK started, then takes its HomeFragment and
 * the object registered on its WebView as "nativeinject". Tests stand in for the page by calling
 * that bridge by reflection, then inspect the last URL loaded into the WebView, which is how the
 * fragment's javascript: calls reach the page, and the latest dialog. The last test runs the
 * page's real script in Rhino with a small DOM stub, joined to the bridge through Page. That way
 * the page's zoom and the fragment's level check drive each other.
 */
package com.obmetra.panorama.ui.home;

import static com.obmetra.panorama.ui.street.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.dialog.LoadingDialog;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.ui.map.SearchActivity;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.vr.VRListActivity;
import com.sddqjj.trynumfirst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private Object bridge;

    @Before
    public void showHome() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The map SDK must be started before the activity is built, because it is not started for
        // us in this test.
        MyApplication.getInstance().initMapSdk();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Looked up by its tag. The cast fails if the home tab's fragment is added under another
        // type.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The bridge's class is not referenced here, so its methods are found by name at run time.
        bridge = shadowOf(home.binding.webView).getJavascriptInterface("nativeinject");
    }

    @After
    public void closeMain() {
        // Destroying also stops the asset server, so the next test's MainActivity can bind port
        // 9997 again.
        controller.pause().stop().destroy();
    }

    /**
     * getMethod needs the exact parameter type, so an Integer maps to int and anything else to
     * String. call("currentLevel", 15) finds currentLevel(int). The 2 s of simulated time lets
     * work the bridge posted run before the test checks.
     */
    private void call(String method, Object argument) throws Exception {
        Class<?> type = argument instanceof Integer ? int.class : String.class;
        Method m = bridge.getClass().getMethod(method, type);
        m.invoke(bridge, argument);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void locationFix() {
        locationFix(39.9075, 116.391);
    }

    private void locationFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Stamps the fix with now on both the wall clock and the elapsed-realtime clock.
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        return shadowOf(home.binding.webView).getLastLoadedUrl();
    }

    @Test
    public void thePageLoadsFromTheAssetServer() {
        // The page is fetched from the local asset server, addressed as localhost, on port 9997.
        assertEquals("http://localhost:9997/web/mars3d/example/main.html", lastScript());
    }

    @Test
    public void aBaiduPanoramaWhileUnpaidAsksForVip() throws Exception {
        // The argument is the JSON string the page would pass, with a Beijing point that has a
        // Baidu panorama.
        call("gotoStreetView", "{\"latitude\":39.908823,\"longitude\":116.39747,\"hasPano\":true,\"panoType\":\"baidu\"}");
        await(() -> ShadowDialog.getLatestDialog() instanceof VipDialog);
    }

    @Test
    public void noPanoramaAtAFarZoomFliesThePageThere() throws Exception {
        // Setting level 10 first makes gotoStreetView see a far zoom. Without a panorama, the page
        // is then told to fly to the same coordinates.
        call("currentLevel", 10);
        call("gotoStreetView", "{\"latitude\":30.5,\"longitude\":114.3,\"hasPano\":false,\"panoType\":\"baidu\"}");
        await(() -> lastScript().startsWith("javascript:flyToPositionNotOpenPano('{\"latitude\":30.5,\"longitude\":114.3"));
    }

    @Test
    public void aGooglePanoramaWhileUnpaidAsksForVip() throws Exception {
        call("gotoStreetView", "{\"latitude\":48.85837,\"longitude\":2.294481,\"hasPano\":true,\"panoType\":\"google\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
    }

    @Test
    public void zoomingPastTheFreeLevelRestoresItAndAsksToPay() throws Exception {
        // Level 15 is past the free level, which the last test shows to be 14. The fragment tells
        // the page to restore the zoom and shows a LoadingDialog.
        call("currentLevel", 15);
        assertEquals("javascript:zoomRestore()", lastScript());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }

    @Test
    public void myLocationWithGpsOffShowsThePrompt() throws Exception {
        // GPS is turned off after the activity is built. clickCurrent takes no argument, so it is
        // invoked directly, and the prompt is checked without idling the looper.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        bridge.getClass().getMethod("clickCurrent").invoke(bridge);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertEquals("您的GPS未打开，不能进行定位，请打开GPS", message.getText().toString());
    }

    @Test
    public void aLocationFixIsSetOnThePage() {
        locationFix();
        assertTrue(lastScript().startsWith("javascript:setMyLocation('{\"latitude\":39.9"));
        // The fix also becomes the shared current point, named "我的位置".
        assertEquals("我的位置", MyApplication.poi.getName());

        // A fix abroad, at the next 10 s update, carries no adcode: it is set on the page all the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        locationFix(48.85837, 2.294481);
        assertTrue(lastScript().startsWith("javascript:setMyLocation('{\"latitude\":48.85"));
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        main.findViewById(R.id.domestic_street_layout).performClick();
        // getNextStartedActivity removes each intent as it returns it, so each click's intent is
        // read in turn.
        Intent domestic = shadowOf(main).getNextStartedActivity();
        assertEquals(StreetViewListActivity.class.getName(), domestic.getComponent().getClassName());
        // The domestic list is opened with type 1 and the global one with type 2, each read with 0
        // as the default.
        assertEquals(1, domestic.getIntExtra("type", 0));
        main.findViewById(R.id.global_street_layout).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        main.findViewById(R.id.vr_layout).performClick();
        assertEquals(VRListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.searchCard).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's bridge: records the levels the page reports and hands them to the fragment's. */
    public class Page {
        /**
         * Levels in the order the page reported them.
         */
        final List<Integer> levels = new ArrayList<>();

        public void currentLevel(int level) throws Exception {
            levels.add(level);
            // Forwarded through call, so the fragment reacts as if its own bridge had been called,
            // with the same 2 s idle.
            call("currentLevel", level);
        }
    }

    /** Just enough of a DOM for the globe page's script to run. */
    private static final String DOM = "function El() { this.style = {}; this.clientWidth = 1080; this.clientHeight = 1920; }"
            + "El.prototype.querySelectorAll = function () { return []; };"
            + "El.prototype.removeChild = El.prototype.insertBefore = El.prototype.addEventListener = function () {};"
            + "var document = { getElementById: function () { return new El(); }, createElement: function () { return new El(); } };"
            + "var window = { addEventListener: function () {} };";

    @Test
    public void theGlobePageAsksForVipOnlyWhenZoomedPastTheFreeLevel() throws Exception {
        // Binds a Rhino context to this thread. It must be released by exit in the finally block,
        // even when an assertion fails.
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            // Interpreted mode generates no classes, which avoids the JVM's method-size limit for
            // a large page script.
            js.setOptimizationLevel(-1);
            Scriptable page = js.initStandardObjects();
            Page nativeinject = new Page();
            // Exposes Page as the global nativeinject, so the script's bridge calls land in
            // Page.currentLevel.
            ScriptableObject.putProperty(page, "nativeinject", org.mozilla.javascript.Context.javaToJS(nativeinject, page));
            // The DOM stub must run before the page script, because the script reads document and
            // window as it loads.
            js.evaluateString(page, DOM, "dom", 1, null);
            String html = new String(Files.readAllBytes(Paths.get("src/main/assets/web/mars3d/example/main.html")), StandardCharsets.UTF_8);
            // Only the first <script> block is run. The +8 skips the opening tag "<script>"
            // itself.
            js.evaluateString(page, html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")), "main.html", 1, null);

            locationFix();
            // The fix makes the fragment send setMyLocation to the page, and running that script
            // here makes the page report its first level, 14. That is the free level, so no
            // LoadingDialog appears.
            js.evaluateString(page, lastScript().substring("javascript:".length()), "app", 1, null);
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog));

            // Zooming in makes the page report 15. The fragment then shows the LoadingDialog and
            // sends zoomRestore, and running that takes the page back to 14, which is reported
            // again.
            js.evaluateString(page, "zoomBy(1)", "plus", 1, null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            js.evaluateString(page, lastScript().substring("javascript:".length()), "app", 1, null);
            assertEquals(Arrays.asList(14, 15, 14), nativeinject.levels);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
