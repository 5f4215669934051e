/*
 * Static helpers shared by the ui tests. They seed the cached login data and pump the main looper
 * until an asynchronous condition holds. They also read rows, toasts and loaded URLs from the
 * screens. storePaidFeature edits what getLoginData returns, so that must not be null when it is
 * called. localPosters replaces the whole cache with a config-only object, so calling it after
 * storePaidFeature drops the feature.
 */
package com.obmetra.panorama.ui.street;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sddqjj.trynumfirst.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: a paid feature, waiting for async replies and reading the screens. */
public final class Screens {
    private Screens() {
    }

    /** Stores the paid MAP_VR feature in the cached login data, as a purchase would. */
    public static void storePaidFeature() {
        com.yydd.net.net.common.vo.UserFeatureVO feature = new com.yydd.net.net.common.vo.UserFeatureVO();
        feature.setFeature(com.yydd.net.net.constants.FeatureEnum.MAP_VR);
        com.yydd.net.net.common.vo.LoginVO login = com.yydd.net.net.CacheUtils.getLoginData();
        // Replaces the whole feature list with MAP_VR alone, so any earlier features are dropped.
        login.setUserFeatures(java.util.Collections.singletonList(feature));
        com.yydd.net.net.CacheUtils.setLoginData(login);
    }

    /** Points the list posters at a closed port of this machine, so no test reaches out for them. */
    public static void localPosters() {
        // Replaces all login data, so anything stored before, such as a paid feature, is gone.
        com.yydd.net.net.CacheUtils.setLoginData(new com.google.gson.Gson().fromJson(
                "{\"config\":{\"mapvr_image_url_prefix\":\"http://127.0.0.1:9/\"}}",
                com.yydd.net.net.common.vo.LoginVO.class));
    }

    /** Runs the main looper (and its clock, for the refresh animations) until the condition holds; replies come from worker threads via EventBus. */
    public static void await(BooleanSupplier condition) {
        // A wall-clock deadline of 5000 ms, because replies come from real worker threads rather
        // than from the looper's simulated clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round moves the looper clock 50 ms and runs what became due, then sleeps 20 ms
            // of real time for the workers: about 70 ms a round, so roughly 70 rounds before
            // timing out.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so a reply landing right at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and returns its rows' views. */
    public static List<View> rows(RecyclerView list) {
        // A fixed 1080 by 20000 size lays out every row of the lists these tests use; a row left
        // unlaid would give a null view holder and throw below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every row layout must contain a tv_name TextView.
        for (View row : rows(list)) titles.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        return titles;
    }

    public static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        // A missing title fails with an AssertionError naming it instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /** The text of the latest toast; the utilcode toasts carry it in their own view. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the first text found in the toast's view.
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        // Searches depth-first in child order, and the first TextView wins even if its text is
        // empty.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The url last loaded in the web view the AgentWeb stand-in put in web_layout, or null. */
    public static String loadedUrl(View root) {
        ViewGroup web = root.findViewById(R.id.web_layout);
        // An empty container means nothing has loaded yet, which callers poll for.
        if (web.getChildCount() == 0) return null;
        // The newest web view is the last child.
        return shadowOf((WebView) web.getChildAt(web.getChildCount() - 1)).getLastLoadedUrl();
    }
}
