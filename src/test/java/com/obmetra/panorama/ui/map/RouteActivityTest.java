/*
 * Opens RouteActivity with a start, an end and a navigation type, and checks the route map it lays
 * over itself. It covers distances, durations and step texts for drive, bus and walk, the swap
 * button, route history, picking a new end while the route shows, and the hand-off to walking
 * navigation. openRoute sets the activity up, drains the main looper so the route has filled the
 * views, and returns the MapRouteFragment in android.R.id.content. click drains the looper after
 * each click so recalculated routes are in place. steps reads the step strings from the bottom
 * sheet's RouteDetailsAdapter.
 */
package com.obmetra.panorama.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.ui.map.amaproute.WalkRouteCalculateActivity;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.dialog.RouteDetailsAdapter;
import com.obmetra.panorama.ui.map.model.NavigationType;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.RouteHistoryBean;
import com.sddqjj.trynumfirst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    /**
     * Set by openRoute, so tests can reach the activity's own views and the intents it starts.
     */
    private RouteActivity activity;

    private static PoiBean place(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }

    /** The route map RouteActivity lays over itself for 天安门 to 故宫博物院 (about 836 m north). */
    private MapRouteFragment openRoute(NavigationType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("startPoi", place("天安门", 39.908823, 116.397470))
                .putExtra("endPoi", place("故宫博物院", 39.916345, 116.397155))
                .putExtra("navigationType", type);
        activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The route map sits in android.R.id.content over the activity's own layout; the cast
        // assumes that fragment is there.
        return (MapRouteFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> steps(MapRouteFragment route) {
        // Read fresh on each call, so it reflects the route calculated last.
        return ((RouteDetailsAdapter) route.binding.bottomSheet.routeDetailList.getAdapter()).getItems();
    }

    @Test
    public void driveBusAndWalkRoutesShowTheirDistanceAndStepsSwapAndStayInHistory() {
        MapRouteFragment route = openRoute(NavigationType.DRIVE);
        assertEquals("天安门", route.binding.startText.getText().toString());
        // The trip of about 836 m is expected to read 800米 and, by car, 1分钟, in three steps.
        assertEquals("800米", route.binding.bottomSheet.routeInfoText.getText().toString());
        assertEquals("1分钟", route.binding.bottomSheet.routeTitleText.getText().toString());
        assertEquals(3, steps(route).size());
        assertTrue(steps(route).get(0).contains("向北行驶"));
        assertTrue(steps(route).get(2).endsWith("到达目的地"));

        // History may hold other routes, so one entry pairing these two names is enough; |= keeps
        // the flag true once it is found.
        boolean kept = false;
        for (RouteHistoryBean history : MapPreferences.loadRouteHistory()) {
            kept |= "天安门".equals(history.getNameStart()) && "故宫博物院".equals(history.getNameEnd());
        }
        assertTrue(kept);

        // Swapping exchanges start and end and recalculates, so the first step now heads south.
        click(route.binding.switchImage);
        assertEquals("故宫博物院", route.binding.startText.getText().toString());
        assertEquals("天安门", route.binding.endText.getText().toString());
        assertTrue(steps(route).get(0).contains("向南行驶"));

        // Bus mode shows the bus list and hides the navigation layout; one plan is expected, with
        // the 800 m walk inside its route text.
        click(route.binding.busSubwayContainer);
        assertEquals(View.VISIBLE, route.binding.busContainer.getVisibility());
        assertEquals(View.GONE, route.binding.navigationLayout.getVisibility());
        assertEquals("共1个公交方案", route.binding.dataText.getText().toString());
        // The row is built straight from the adapter rather than read as a child of the list, so
        // no layout pass is needed.
        View plan = route.binding.busRouteList.getAdapter().getView(0, null, route.binding.busRouteList);
        assertTrue(((TextView) plan.findViewById(R.id.text_route)).getText().toString().contains(" -800米 -"));

        // The walk covers the same 800 m but is expected to take 11分钟, and it still heads south
        // because the swap carries over the mode change.
        click(route.binding.walkContainer);
        assertEquals(View.GONE, route.binding.busContainer.getVisibility());
        assertEquals("800米", route.binding.bottomSheet.routeInfoText.getText().toString());
        assertEquals("11分钟", route.binding.bottomSheet.routeTitleText.getText().toString());
        assertTrue(steps(route).get(0).contains("向南步行"));
    }

    @Test
    public void anEndPickedWhileTheRouteShowsIsPlannedThereAndTooShortABusTripOffersAnotherEnd() {
        // my location, as the map tab keeps it, at 天安门
        MyApplication.poi.setName("我的位置");
        MyApplication.poi.setLatitude(39.908823);
        MyApplication.poi.setLongitude(116.397470);
        MapRouteFragment route = openRoute(NavigationType.BUS);
        assertEquals("共1个公交方案", route.binding.dataText.getText().toString());

        // 天安门东 station, about 400 m away: a walk, no bus plan
        activity.viewBinding.textEnd.requestFocus();
        activity.viewBinding.textEnd.setText("天安门东");
        shadowOf(Looper.getMainLooper()).idle();
        // A null view at position 0 picks the first result, 天安门东(地铁站).
        activity.viewBinding.listResult.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(route.isAdded());
        assertEquals("我的位置", route.binding.startText.getText().toString());
        assertEquals("天安门东(地铁站)", route.binding.endText.getText().toString());
        // At about 400 m there is no bus plan, so the list is empty and selectEndButton appears.
        assertEquals(0, route.binding.busRouteList.getAdapter().getCount());
        assertEquals(View.VISIBLE, route.binding.selectEndButton.getVisibility());

        // choosing another end pops the route map back to the route search
        click(route.binding.selectEndButton);
        // A back stack of zero together with the fragment no longer added shows it was popped, not
        // hidden.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(!route.isAdded());
    }

    @Test
    public void walkNavigationCalculatesTheRouteAndStartsSpeaking() {
        MapRouteFragment route = openRoute(NavigationType.WALK);
        // Starting navigation queues WalkRouteCalculateActivity with a NaviLatLng end whose
        // latitude must match 故宫博物院 to 1e-6.
        click(route.binding.bottomSheet.startNaviButton);
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalkRouteCalculateActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(39.916345, ((NaviLatLng) navi.getParcelableExtra("endLatLng")).getLatitude(), 1e-6);

        // The queued intent itself builds the navigation activity, so the activity reads exactly
        // the extras the route screen sent. It is destroyed at the end so it does not outlive the
        // test.
        ActivityController<WalkRouteCalculateActivity> walk = Robolectric.buildActivity(WalkRouteCalculateActivity.class, navi).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Once calculation has finished, the most recent TextToSpeech instance is expected to have
        // spoken 开始导航.
        assertEquals("开始导航", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        walk.destroy();
    }

    @Test
    public void navigationWithoutItsEndsSaysNoRouteWasPlanned() {
        // Built without an intent, so there are no ends to plan between; the activity is expected
        // to toast 路线规划失败.
        ActivityController<WalkRouteCalculateActivity> walk = Robolectric.buildActivity(WalkRouteCalculateActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("路线规划失败", ShadowToast.getTextOfLatestToast());
        walk.destroy();
    }
}
