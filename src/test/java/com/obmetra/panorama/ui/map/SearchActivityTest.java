/*
 * Exercises SearchActivity opened for city search. Typing runs a search whose place names are read
 * from the result list. The history of searched words can be removed one by one or cleared. The
 * tests also cover overseas search over HTTP, hot keywords from a dialog, changing the search
 * city, paging on scroll and opening a picked result. openSearch builds the activity fresh before
 * each test and closeSearch destroys it. type, results and click wrap repeated steps, and those
 * that change state drain the main looper so posted results and dialog actions have landed before
 * any assertion.
 */
package com.obmetra.panorama.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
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

import java.util.ArrayList;
import java.util.List;

import localserver.PlaceWebServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Held so closeSearch destroys the same activity openSearch built.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void openSearch() {
        // as the library's start-up provider does on a device: its first use is then not on a worker thread
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", SearchType.CITY);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void closeSearch() {
        // unregisters it from the event bus, which outlives the test
        controller.destroy();
    }

    private void type(String word) {
        // Setting the text is what starts the search here; the idle lets posted results reach the
        // list.
        activity.viewBinding.editSearch.setText(word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> results() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = activity.viewBinding.listResult.getAdapter();
        // A null adapter gives an empty list instead of an exception, which the world-search poll
        // relies on while nothing has arrived.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) { // the loading footer has none
                names.add(((PoiBean) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchInTheCityListsMatchingPlacesAndKeepsTheWordInHistory() {
        type("天安门");
        assertEquals(View.VISIBLE, activity.viewBinding.listResult.getVisibility());
        // Exactly these two places, in this order, match 天安门 in the current city.
        assertEquals(List.of("天安门", "天安门东(地铁站)"), results());
        type("外滩");
        // 外滩 finds nothing, so the list is hidden, yet the word still enters history, as the later
        // assertion shows.
        assertEquals(View.GONE, activity.viewBinding.listResult.getVisibility());

        // back from the results lists the words searched, not the prefixes typed on the way;
        // an empty word shows that history
        type("故");
        type("故宫");
        // Leaving the results commits 故宫; the prefix 故 typed on the way is not expected in
        // history.
        activity.onBackPressed();
        type("");
        assertEquals(View.VISIBLE, activity.viewBinding.llHistoryContainer.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.listResult.getVisibility());
        ListAdapter history = activity.viewBinding.listHistory.getAdapter();
        // Newest first: 故宫, then 外滩, then 天安门.
        assertEquals(List.of("故宫", "外滩", "天安门"), List.of(history.getItem(0), history.getItem(1), history.getItem(2)));

        // Closing row 1 removes 外滩 from the stored history, not only from the list.
        history.getView(1, null, activity.viewBinding.listHistory).findViewById(R.id.btn_close).performClick();
        assertEquals(List.of("故宫", "天安门"), new ArrayList<>(MapPreferences.loadSearchHistory()));

        activity.viewBinding.tvClearAll.performClick();
        // Clearing all asks for confirmation; after bt_ok the list is empty and tvEmpty shows.
        click(ShadowDialog.getLatestDialog(), R.id.bt_ok);
        assertEquals(0, activity.viewBinding.listHistory.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.viewBinding.tvEmpty.getVisibility());
    }

    @Test
    public void aWorldSearchGoesOverHttpToThePlaceService() throws Exception {
        PlaceWebServer server = PlaceWebServer.startAsProxy();
        try {
            // Switches to overseas search, labelled 境外.
            activity.viewBinding.tvChange.performClick();
            assertEquals("境外", activity.viewBinding.tvChange.getText().toString());
            type("Eiffel");
            // The reply arrives on another thread, so the loop polls up to 100 times at 50 ms,
            // about five seconds. It drains the looper each round.
            for (int i = 0; i < 100 && results().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("Eiffel Tower"), results());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aHotKeywordAndAChangedCitySearchAgain() {
        activity.viewBinding.tvFlag.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid_hot);
        // The eleventh hot keyword is expected to be 地铁站. Clicking it fills the search field and
        // searches.
        grid.getChildAt(10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地铁站", activity.viewBinding.editSearch.getText().toString());
        assertEquals(List.of("王府井(地铁站)", "天安门东(地铁站)"), results().subList(0, 2));

        // 上海, the second city of the first region, taken for now, then confirmed as the search city
        String defaultCity = MapPreferences.getSearchCity();
        // Cancel applies 上海 to this search only: the label and results change, but the stored city
        // stays.
        chooseShanghai(R.id.tvCancel);
        assertEquals(defaultCity, MapPreferences.getSearchCity());
        assertEquals("上海", activity.viewBinding.textCity.getText().toString());
        assertEquals(List.of("南京东路(地铁站)"), results());
        // Confirming stores 上海 as the search city.
        chooseShanghai(R.id.bt_ok);
        assertEquals("上海", MapPreferences.getSearchCity());
    }

    private void chooseShanghai(int button) {
        activity.viewBinding.llChangeCity.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.expand_list_city);
        // The group must be expanded before its children have flat positions. Position 2 is then
        // its second child, after the header at 0 and the first child at 1.
        cities.expandGroup(0);
        cities.performItemClick(null, 2, 0);
        click(ShadowDialog.getLatestDialog(), button);
    }

    @Test
    public void aFullPageLoadsTheNextWhenScrolledToItsEnd() {
        type("站");
        // The first page holds 20 results.
        assertEquals(20, results().size());
        // A 20000 px tall layout puts the last row on screen, the end-of-list condition that loads
        // the next page; four more results bring the total to 24.
        activity.viewBinding.listResult.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        activity.viewBinding.listResult.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, results().size());
    }

    @Test
    public void aPickedResultOpensItsDetail() {
        type("天安门");
        // Opens the first result, 天安门.
        activity.viewBinding.listResult.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("天安门", ((PoiBean) started.getParcelableExtra("poiBean")).getName());
        // The same two extras PoiStreetViewActivityTest puts on its own intent.
        assertTrue(started.getBooleanExtra("isAMapLatLng", false));
    }
}
