/*
 * Drives the street search screen with a PlaceWebServer that is started before each activity and
 * stopped after it. Each search types a word and taps the button. Results arrive asynchronously,
 * so tests wait for the list to fill before reading its titles. One test covers the blank-word
 * toast and the clear button. The other switches the area to overseas and follows a picked result
 * into PoiStreetViewActivity.
 */
package com.obmetra.panorama.ui.street;

import static com.obmetra.panorama.ui.street.Screens.await;
import static com.obmetra.panorama.ui.street.Screens.row;
import static com.obmetra.panorama.ui.street.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.ui.map.PoiStreetViewActivity;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.sddqjj.trynumfirst.R;

import localserver.PlaceWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchStreetActivityTest {
    private PlaceWebServer server;
    private ActivityController<SearchStreetActivity> controller;
    private SearchStreetActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the server is already running when the
        // activity's first requests go out.
        server = PlaceWebServer.startAsProxy();
        controller = Robolectric.buildActivity(SearchStreetActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity goes down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Returns the list without waiting; callers await its contents.
     */
    private RecyclerView search(String word) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        activity.findViewById(R.id.btn_search).performClick();
        return activity.findViewById(R.id.recyclerview);
    }

    @Test
    public void listsThePlacesMatchingTheWordAndRejectsWhitespace() {
        RecyclerView list = search("王府井");
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("王府井", "王府井(地铁站)"), titles(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());

        // Whitespace alone is not searched: the results stay.
        search("   ");
        // Three spaces count as empty, so a toast comes instead of a search.
        await(() -> "搜索关键字不能为空".equals(Screens.toastText()));
        // Still the two earlier results.
        assertEquals(2, list.getAdapter().getItemCount());

        // The clear button empties the box and drops the results.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void overseasSearchListsWorldPlacesAndAPickedOneOpensItsStreetView() {
        TextView area = activity.findViewById(R.id.tv_area);
        // One tap switches the area to the overseas label checked next.
        area.performClick();
        assertEquals("境外", area.getText().toString());

        RecyclerView list = search("Tower");
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Eiffel Tower", "Tokyo Tower"), titles(list));

        row(list, "Eiffel Tower").performClick();
        // getNextStartedActivity removes the recorded intent, so a second call would not return it
        // again.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), started.getComponent().getClassName());
        PoiBean poi = started.getParcelableExtra("poiBean");
        assertEquals("Eiffel Tower", poi.getName());
        // isWorld marks the result as an overseas place.
        assertTrue(poi.isWorld());
        // The place's BD-09 point as the search answered it.
        assertEquals(48.864, poi.getLatitude(), 0.001);
        assertEquals(2.301, poi.getLongitude(), 0.001);
    }
}
