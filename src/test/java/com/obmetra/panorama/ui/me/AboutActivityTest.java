/*
 * Opens the about screen and checks that its header shows the app_name string resource and a fixed
 * version text, so changing that displayed version breaks the second assertion.
 */
package com.obmetra.panorama.ui.me;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(activity.getString(com.sddqjj.trynumfirst.R.string.app_name),
                activity.viewBinding.tvAppName.getText().toString());
        assertEquals("v2021.07.24", activity.viewBinding.tvAppVersion.getText().toString());
    }
}
