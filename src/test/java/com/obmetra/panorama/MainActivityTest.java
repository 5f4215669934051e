/*
 * Robolectric tests of the main screen. The bottom tabs must show exactly one fragment of the
 * matching type. Two back presses in a row must finish the activity after a toast. The local asset
 * server on port 9997 must answer while the activity lives and stop answering once it is
 * destroyed. start builds the activity and keeps its controller so that closeMain can tear it
 * down.
 */
package com.obmetra.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmetra.panorama.ui.compass.CompassFragment;
import com.obmetra.panorama.ui.home.HomeFragment;
import com.obmetra.panorama.ui.map.MapFragment;
import com.obmetra.panorama.ui.me.MeFragment;
import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start(). Every test must call start, because closeMain reads it.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void closeMain() {
        // The server test destroys the activity itself, so teardown is skipped when the activity
        // is already destroyed.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Returns the single fragment that is not hidden, or null if all are hidden. The assertion
     * fails as soon as a second one is visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void theTabsSwitchTheirFragments() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_map);
        // Flushes any fragment transaction the selection queued, so the check sees the new tab and
        // not the previous one.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof MapFragment);
        nav.setSelectedItemId(R.id.navigation_compass);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof CompassFragment);
        nav.setSelectedItemId(R.id.navigation_me);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof MeFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void backTwiceWithinTheIntervalExits() {
        MainActivity main = start();
        main.onBackPressed();
        // Runs queued main-thread work, so the toast from the first press is shown and recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出应用", Screens.toastText());
        assertFalse(main.isFinishing());
        // The second press comes right away, well inside the interval, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAssetServerLivesAsLongAsTheScreen() throws Exception {
        start();
        // A fixed loopback port; the page must be served while the activity is alive.
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:9997/web/panorama/google.html").openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        // After destroy, connecting must throw IOException. Any response at all fails the test.
        controller.pause().stop().destroy();
        try {
            ((HttpURLConnection) new URL("http://127.0.0.1:9997/").openConnection()).getResponseCode();
            fail("the server still answers");
        } catch (IOException expected) {
        }
    }
}
