/*
 * For each listed layout, inflates it under the app theme and binds it with DataBindingUtil. The
 * binding's class must be named after the layout, camel-cased, with "BindingImpl". Every public
 * field of the class it extends, which hold the views, must be non-null after binding. A layout
 * missing from LAYOUTS is never checked.
 */
package com.obmetra.panorama.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.sddqjj.trynumfirst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private static final String[] LAYOUTS = {
            "activity_about", "activity_basic_navi", "activity_feedback", "activity_main",
            "activity_panorama", "activity_pay", "activity_poi_streetview", "activity_route",
            "activity_route_bus", "activity_search", "activity_select_poi", "activity_share",
            "activity_user_agreement", "activity_welcome", "bottom_sheet_navigation",
            "fragment_compass", "fragment_home", "fragment_map", "fragment_map_route", "fragment_me",
            "fragment_poi_selecte", "fragment_poi_street_view"};

    @Test
    public void everyLayoutBindsToItsImplWithEveryView() throws Exception {
        // Wrapped in AppTheme, because AppCompat and Material views fail to inflate without a
        // suitable theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ViewGroup parent = new FrameLayout(context);
        for (String name : LAYOUTS) {
            // getIdentifier returns 0 for an unknown name, and inflate then throws, so a misspelt
            // entry fails the test.
            int layoutId = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            // With a parent but attachToRoot false, the root's layout params are resolved but the
            // root is not added to the parent.
            View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewDataBinding binding = DataBindingUtil.bind(root);
            // For example, "fragment_map_route" must give FragmentMapRouteBindingImpl.
            assertEquals(name, camel(name) + "BindingImpl", binding.getClass().getSimpleName());
            // The superclass is the binding class the Impl extends. Only its public fields are
            // checked, so a view missing from the layout or left unbound shows up as null.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    /**
     * Upper-cases the first character of each underscore part. An empty part, as in "a__b", would
     * make charAt(0) throw.
     */
    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }
}
