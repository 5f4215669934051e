/*
 * Builds WelcomeActivity with location already granted and records the privacy dialog's screen. It
 * then agrees and pumps the main looper until the welcome screen starts its next activity.
 * MainActivity is built with that intent, and each tab is selected in turn. For every step, show
 * prints the visible text under the decor view and writes a PNG. Native graphics mode is needed
 * for draw to produce real pixels, and the qualifiers fix the screen at 360×640dp at xhdpi.
 */
package com.obmetra.panorama;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sddqjj.trynumfirst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a person would: the launcher screen, the privacy consent agreed, then the
 * main screen and each of its tabs. It prints the text each screen shows and writes a picture of
 * each to target/screens. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Relative to the working directory the run starts in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        // Granted up front, so the start is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-welcome", welcome, privacy == null ? null : privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.bt_ok).performClick();

        Intent next = null;
        // At most 50 rounds of 1.1 s of simulated time each. The 100 ms real sleep gives
        // background threads time to finish before the next round.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(100);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_home, R.id.navigation_map, R.id.navigation_compass, R.id.navigation_me};
        String[] names = {"2-home", "3-map", "4-compass", "5-me"};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            main.getSupportFragmentManager().executePendingTransactions();
            // One simulated second lets delayed work from the tab switch run before the screen is
            // captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(names[i], main, null);
        }
    }

    /**
     * The dialog, when given, is captured separately, because its window is not part of the
     * activity's decor view.
     */
    private void show(String name, Activity activity, View dialog) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        write(name, root);
        if (dialog != null) {
            System.out.println("== " + name + "-dialog");
            print(dialog, "  ");
            write(name + "-dialog", dialog);
        }
    }

    private static void print(View view, String indent) {
        // Skips INVISIBLE and GONE views together with their whole subtree. The indent is passed
        // unchanged, so the output does not show nesting depth.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, Buttons and EditTexts included, but only when its text is
        // not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void write(String name, View view) throws Exception {
        // A view that was never laid out, such as a dialog's decor view here, reports 0. The
        // fallback 720×1280 is the 360×640dp qualifier at xhdpi (2×).
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        if (view.getWidth() == 0) {
            // Width is fixed at 720, and height may grow up to 1280. The measured height is then
            // used, at least 1, because createBitmap rejects a zero size.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            height = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file.getPath());
    }
}
