/*
 * Robolectric tests for the VR list screen. Each test builds the activity fresh and waits until
 * its list adapter holds rows, then drives the screen with clicks and searches. The tests check
 * three things: tapping an entry starts the web screen with that entry's title and URL, a second
 * search sent before the first one's reply leaves only the second one's results, and tapping 八达岭长城
 * shows a VipDialog and starts no activity. The controller field is set by a test and used by the
 * teardown.
 */
package com.obmetra.panorama.ui.vr;

import static com.obmetra.panorama.ui.street.Screens.await;
import static com.obmetra.panorama.ui.street.Screens.row;
import static com.obmetra.panorama.ui.street.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VRListActivityTest {
    private ActivityController<VRListActivity> controller;

    @After
    public void tearDown() {
        // Takes the activity that openList built down through pause, stop and destroy, so no
        // activity outlives its test.
        controller.pause().stop().destroy();
    }

    private RecyclerView openList() {
        // This runs before the activity is built, so whatever it arranges is already in place when
        // the screen first loads its list.
        Screens.localPosters();
        controller = Robolectric.buildActivity(VRListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        // The rows are not there as soon as setup returns, so this waits until the adapter reports
        // at least one before any test reads titles or clicks a row.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void listOpensTheWebScreenWithTheEntrysUrlAndTitle() {
        RecyclerView list = openList();
        assertEquals(Arrays.asList("故宫太和殿", "八达岭长城", "黄山迎客松", "布达拉宫", "桂林漓江"), titles(list));

        row(list, "故宫太和殿").performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent and launches nothing, so the intent is
        // replayed into a freshly built VRWebActivity to check what that screen shows.
        VRWebActivity web = Robolectric.buildActivity(VRWebActivity.class, started).setup().get();
        assertEquals("故宫太和殿", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://vr.panorama.example/tour/taihedian", Screens.loadedUrl(web.getWindow().getDecorView()));
    }

    @Test
    public void aSearchSentBeforeTheLastOnesReplyReplacesIt() {
        RecyclerView list = openList();
        EditText input = controller.get().findViewById(R.id.et_search);
        input.setText("长城");
        controller.get().findViewById(R.id.btn_search).performClick();
        input.setText("布达拉");
        controller.get().findViewById(R.id.btn_search).performClick();
        // The wait ends only when the titles are exactly the single 布达拉 result, so no result of
        // the earlier 长城 search may remain on the list.
        await(() -> titles(list).equals(Arrays.asList("布达拉宫")));
    }

    @Test
    public void vipEntryWhileUnpaidShowsTheVipDialog() {
        RecyclerView list = openList();
        row(list, "八达岭长城").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog);
        assertTrue(dialog.isShowing());
        // Null here means the click started no activity, so the dialog took the place of
        // navigation.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
