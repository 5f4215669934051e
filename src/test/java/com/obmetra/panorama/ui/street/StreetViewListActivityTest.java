/*
 * Covers the street-view list screen for the domestic (type 1) and global (type 2) lists: paging,
 * keyword filtering, refresh, and what a tapped entry opens. open first points posters at a closed
 * local port and then waits until the first page arrives, so each test starts with a filled list.
 * The login data it seeds is wiped in tearDown. Pages come from worker replies, so every check
 * after an action waits through Screens.await instead of reading at once.
 */
package com.obmetra.panorama.ui.street;

import static com.obmetra.panorama.ui.street.Screens.await;
import static com.obmetra.panorama.ui.street.Screens.row;
import static com.obmetra.panorama.ui.street.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.obmetra.panorama.dialog.VipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreetViewListActivityTest {
    /**
     * Holds the last opened screen; open overwrites it, so a test opening two lists must destroy
     * the first itself.
     */
    private ActivityController<StreetViewListActivity> controller;

    @After
    public void tearDown() {
        // Null when a test failed before opening anything.
        if (controller != null) controller.pause().stop().destroy();
        // Clears the cached login, including any paid feature, so the next test starts unpaid.
        CacheUtils.setLoginData(null);
    }

    private StreetViewListActivity open(int type) {
        // Seeded before setup so the poster prefix is in the cache before the activity is created.
        Screens.localPosters();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewListActivity.class).putExtra("type", type);
        controller = Robolectric.buildActivity(StreetViewListActivity.class, intent).setup();
        StreetViewListActivity activity = controller.get();
        // Returns only once a first page has arrived.
        await(() -> list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(StreetViewListActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    private static String title(StreetViewListActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void domesticAndGlobalListsShowTheirEntries() {
        StreetViewListActivity domestic = open(1);
        assertEquals("国内街景", title(domestic));
        List<String> firstPage = titles(list(domestic));
        // The first domestic page holds 20 entries.
        assertEquals(20, firstPage.size());
        assertEquals(Arrays.asList("天安门广场", "故宫博物院", "颐和园", "上海外滩", "广州塔", "杭州西湖"), firstPage.subList(0, 6));
        // Destroyed by hand because the next open replaces controller and tearDown only reaches
        // the last one.
        controller.pause().stop().destroy();

        StreetViewListActivity global = open(2);
        assertEquals("全球景点", title(global));
        // The global list is shorter than a page, five entries in all.
        assertEquals(Arrays.asList("埃菲尔铁塔", "纽约时代广场", "东京塔", "悉尼歌剧院", "罗马斗兽场"), titles(list(global)));
    }

    @Test
    public void keywordNarrowsTheListAndAnEmptyKeywordShowsAll() {
        StreetViewListActivity activity = open(2);
        // The search icon has to be tapped before the box and button are used.
        activity.findViewById(R.id.iv_search).performClick();
        EditText input = activity.findViewById(R.id.et_search);
        Button search = activity.findViewById(R.id.btn_search);

        input.setText("塔");
        search.performClick();
        // The filter keeps the two global entries whose titles contain the typed character.
        await(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("埃菲尔铁塔", "东京塔"), titles(list(activity)));

        input.setText("");
        search.performClick();
        // An empty keyword is not rejected here; it brings back all five entries.
        await(() -> list(activity).getAdapter().getItemCount() == 5);

        input.setText("长城");
        search.performClick();
        // No match shows a toast and empties the list.
        await(() -> "没有搜索到街景".equals(Screens.toastText()));
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // A search sent before the last one's reply came replaces it.
        input.setText("塔");
        // Two searches are sent back to back without waiting, and only the later one's results may
        // end up in the list.
        search.performClick();
        input.setText("东京");
        search.performClick();
        // Passes only when the final list is the later search's single match, whichever reply
        // lands first.
        await(() -> titles(list(activity)).equals(Arrays.asList("东京塔")));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        StreetViewListActivity activity = open(1);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        assertEquals(20, adapter.getItemCount());

        refresh.autoLoadMore();
        // The second domestic page brings the last two entries, 22 in all.
        await(() -> adapter.getItemCount() == 22);
        assertEquals(Arrays.asList("断桥残雪", "苏堤春晓"), titles(list(activity)).subList(20, 22));
        // Waits for the layout to return to idle so the next autoLoadMore is not issued mid-load.
        await(() -> refresh.getState() == RefreshState.None);

        // A page past the end leaves the list as it is.
        refresh.autoLoadMore();
        await(() -> "没有更多街景数据".equals(Screens.toastText()));
        // Still 22: a page past the end appends nothing.
        assertEquals(22, adapter.getItemCount());
        await(() -> refresh.getState() == RefreshState.None);

        refresh.autoRefresh();
        // Refresh reloads page one and replaces the list, back to 20 rows.
        await(() -> adapter.getItemCount() == 20);
        assertEquals("天安门广场", titles(list(activity)).get(0));
    }

    @Test
    public void vipEntryWhileUnpaidShowsTheVipDialogAndPaidOpensIt() {
        StreetViewListActivity activity = open(1);
        // This entry needs the paid feature; unpaid, a tap shows the VIP dialog and starts
        // nothing.
        row(list(activity), "故宫博物院").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.dismiss();

        // The feature is stored without reopening the screen, so the paid check happens at tap
        // time.
        Screens.storePaidFeature();
        row(list(activity), "故宫博物院").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduStreetActivity.class.getName(), started.getComponent().getClassName());
        // A paid entry opens BaiduStreetActivity with the entry's own url and title as extras.
        assertEquals("http://sv.map.baidu.com/?pid=09000200011601080936150021B&heading=0&pitch=0", started.getStringExtra("url"));
        assertEquals("故宫博物院", started.getStringExtra("title"));
        // dialog is the one dismissed above; this only checks that it was not shown again.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void freeGoogleEntryOpensTheLocalGooglePageAtItsCoordinates() {
        StreetViewListActivity activity = open(2);
        // A free global entry opens without any VIP check.
        row(list(activity), "埃菲尔铁塔").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleStreetActivity.class.getName(), started.getComponent().getClassName());
        // The local page URL carries the entry's longitude and then its latitude as query
        // parameters.
        String url = "http://localhost:9997/web/panorama/google.html?longitude=2.294481&latitude=48.85837";
        assertEquals(url, started.getStringExtra("url"));

        GoogleStreetActivity google = Robolectric.buildActivity(GoogleStreetActivity.class, started).setup().get();
        assertEquals("埃菲尔铁塔", ((TextView) google.findViewById(R.id.tv_title)).getText().toString());
        // The viewer loads exactly the URL it was started with, found through the web_layout
        // container.
        assertEquals(url, Screens.loadedUrl(google.getWindow().getDecorView()));
    }
}
