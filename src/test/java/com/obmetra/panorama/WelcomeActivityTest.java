/*
 * Robolectric tests of the privacy consent on the first screen. Cancelling the dialog finishes the
 * activity and leaves "isReadPrivacy" false. Agreeing stores true and hands over to MainActivity.
 * A second start in the same test reads the stored flag and goes straight on without a dialog.
 * Location is granted before each test so the start is not stopped at a permission request.
 */
package com.obmetra.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.obmetra.panorama.dialog.PrivacyDialog;
import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the start's background set-up and its delayed hand-over until the next screen is asked for. */
    private static Intent nextScreen(WelcomeActivity welcome) throws InterruptedException {
        // Up to 50 rounds of 1.1 s simulated time. The real 100 ms sleep lets background set-up
        // finish. Returns null if nothing was started.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Intent next = shadowOf(welcome).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void aFirstStartAsksForConsentAndDisagreeingCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tvCancel).performClick();
        assertTrue(welcome.isFinishing());
        // Cancelling must not record consent.
        assertFalse((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
    }

    @Test
    public void agreeingLeadsToTheMainScreenAndLaterStartsSkipTheDialog() throws Exception {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(first).getComponent().getClassName());
        // Agreeing stores the flag that later starts read.
        assertTrue((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));

        // Clears the recorded dialogs, so the check below sees only what the second start showed
        // and not the first one's dialog.
        ShadowDialog.reset();
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The flag stored by the first start is still set, because both activities share the one
        // application within this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }
}
