/*
 * Drives the place picker under Robolectric. Each test opens it with a selectType extra and runs
 * the main looper so the place list fills. It then taps a row and checks what the picker hands
 * back. The first test follows a home pick through MapPreferences into a separate SearchActivity,
 * so state written by one activity is read by another. The second test checks that a tapped row
 * moves the map camera without reloading the list, and that the confirm menu returns that row.
 */
package com.obmetra.panorama.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.sddqjj.trynumfirst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {
    /**
     * Set by openPicker and read afterwards for the result code, finishing state and fragment
     * lookups, so each test opens exactly one picker.
     */
    private SelectPoiActivity activity;

    /** Opens the picker; the map centres on the stored location (Beijing) and lists the places there. */
    private RecyclerView openPicker(int selectType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPoiActivity.class)
                .putExtra("selectType", selectType);
        activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        // Runs the queued main-thread work before the list is read; without it the row lookups
        // below can find no view holders yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.viewBinding.recyclerResult;
    }

    private static String name(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // only reads rows already on screen, here rows 0 to 2.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.text_name)).getText().toString();
    }

    @Test
    public void aPlacePickedAsHomeIsStoredAndRoutedToFromSearch() {
        RecyclerView list = openPicker(2);
        // Row 0 is the entry whose name ends with that suffix, so the first listed place sits at
        // row 1.
        assertTrue(name(list, 0).endsWith("附近"));
        String picked = name(list, 1);
        TextView setHome = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llDelete);
        assertEquals("设为家", setHome.getText().toString());
        // In selectType 2 the llDelete view carries the set-as-home label, and one click stores
        // the place, sets RESULT_OK and finishes the picker.
        setHome.performClick();
        assertEquals(picked, MapPreferences.getHomePoi().getName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the search screen's home button now routes there
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchType.CITY);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, search).setup();
        SearchActivity searchActivity = controller.get();
        // Reads the home place saved above; the route fragment fills the content view, so it is
        // found by android.R.id.content after idling.
        searchActivity.viewBinding.tvGoHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapRouteFragment route = (MapRouteFragment) searchActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(picked, route.binding.endText.getText().toString());
        // Tears the search activity down inside the test so it does not outlive it.
        controller.destroy();
    }

    @Test
    public void aRowTappedOnTheMapIsWhatTheMenuConfirms() {
        RecyclerView list = openPicker(3);
        int rows = list.getAdapter().getItemCount();
        String picked = name(list, 2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the map moves to the place without searching around it again
        MapSelectPoiFragment map = (MapSelectPoiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lay_content);
        AMap aMap = map.binding.mapView.getMap();
        PoiBean place = ((com.obmetra.panorama.ui.map.dialog.SelectHomeCompanyAdapter) list.getAdapter()).getPoiList().get(2);
        assertEquals(place.getLatitude(), aMap.getCameraPosition().target.latitude, 1e-6);
        // The count is unchanged: moving the camera to a tapped row must not start a new search
        // around it.
        assertEquals(rows, list.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_ok);
        // The confirm menu returns result code 999, not RESULT_OK, with the place in the
        // parcelable extra poi.
        assertEquals(999, shadowOf(activity).getResultCode());
        assertEquals(picked, ((PoiBean) shadowOf(activity).getResultIntent().getParcelableExtra("poi")).getName());
    }
}
