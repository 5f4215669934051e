/*
 * Connects layout resources to their binding classes for the data binding library, in both
 * directions. getDataBinder turns an R.layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the expected "layout/<name>_0"
 * string, and then builds the matching *BindingImpl. An id that is not in the table gives null.
 * getLayoutId goes the other way, from a tag string to an R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names binding variable ids through InnerBrLookup, and
 * collectDependencies returns the base adapters library's mapper as the one dependency.
 */
package com.obmetra.panorama;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.databinding.ActivityAboutBindingImpl;
import com.obmetra.panorama.databinding.ActivityBasicNaviBindingImpl;
import com.obmetra.panorama.databinding.ActivityFeedbackBindingImpl;
import com.obmetra.panorama.databinding.ActivityMainBindingImpl;
import com.obmetra.panorama.databinding.ActivityPanoramaBindingImpl;
import com.obmetra.panorama.databinding.ActivityPayBindingImpl;
import com.obmetra.panorama.databinding.ActivityPoiStreetviewBindingImpl;
import com.obmetra.panorama.databinding.ActivityRouteBindingImpl;
import com.obmetra.panorama.databinding.ActivityRouteBusBindingImpl;
import com.obmetra.panorama.databinding.ActivitySearchBindingImpl;
import com.obmetra.panorama.databinding.ActivitySelectPoiBindingImpl;
import com.obmetra.panorama.databinding.ActivityShareBindingImpl;
import com.obmetra.panorama.databinding.ActivityUserAgreementBindingImpl;
import com.obmetra.panorama.databinding.ActivityWelcomeBindingImpl;
import com.obmetra.panorama.databinding.BottomSheetNavigationBindingImpl;
import com.obmetra.panorama.databinding.FragmentCompassBindingImpl;
import com.obmetra.panorama.databinding.FragmentHomeBindingImpl;
import com.obmetra.panorama.databinding.FragmentMapBindingImpl;
import com.obmetra.panorama.databinding.FragmentMapRouteBindingImpl;
import com.obmetra.panorama.databinding.FragmentMeBindingImpl;
import com.obmetra.panorama.databinding.FragmentPoiSelecteBindingImpl;
import com.obmetra.panorama.databinding.FragmentPoiStreetViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout constants run from 1 to 22, each positive and distinct. They must stay above
   * 0 because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not
   * one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBASICNAVI = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYPANORAMA = 5;

  private static final int LAYOUT_ACTIVITYPAY = 6;

  private static final int LAYOUT_ACTIVITYPOISTREETVIEW = 7;

  private static final int LAYOUT_ACTIVITYROUTE = 8;

  private static final int LAYOUT_ACTIVITYROUTEBUS = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSELECTPOI = 11;

  private static final int LAYOUT_ACTIVITYSHARE = 12;

  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 13;

  private static final int LAYOUT_ACTIVITYWELCOME = 14;

  private static final int LAYOUT_BOTTOMSHEETNAVIGATION = 15;

  private static final int LAYOUT_FRAGMENTCOMPASS = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTMAP = 18;

  private static final int LAYOUT_FRAGMENTMAPROUTE = 19;

  private static final int LAYOUT_FRAGMENTME = 20;

  private static final int LAYOUT_FRAGMENTPOISELECTE = 21;

  private static final int LAYOUT_FRAGMENTPOISTREETVIEW = 22;

  /**
   * Keys are R.layout ids and values are the local constants above. The capacity of 22 matches the
   * 22 puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each resource id must map to the constant whose switch case builds that same layout's
    // binding. For example, R.layout.activity_about maps to 1, which selects case
    // LAYOUT_ACTIVITYABOUT and returns an ActivityAboutBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_navi, LAYOUT_ACTIVITYBASICNAVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panorama, LAYOUT_ACTIVITYPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi_streetview, LAYOUT_ACTIVITYPOISTREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route, LAYOUT_ACTIVITYROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route_bus, LAYOUT_ACTIVITYROUTEBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_poi, LAYOUT_ACTIVITYSELECTPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_navigation, LAYOUT_BOTTOMSHEETNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_route, LAYOUT_FRAGMENTMAPROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_selecte, LAYOUT_FRAGMENTPOISELECTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_street_view, LAYOUT_FRAGMENTPOISTREETVIEW);
  }

  /**
   * Single-root variant: it resolves the layout id, requires a tag on the view, and dispatches on
   * the local constant to build one binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0, so the whole block is skipped and the method returns
    // null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only demanded for layouts in the table. A known layout with a null tag throws
      // RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout's name prefixed with "layout/" and suffixed
      // with "_0". Any other non-null tag throws IllegalArgumentException naming the layout and
      // the tag received. For example, passing a view tagged "layout/activity_pay_0" with the id
      // of activity_about lands in case 1 and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the literal, so a tag of any type can be compared without a cast.
          // A tag that is not an equal String fails the test and reaches the throw below.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASICNAVI: {
          if ("layout/activity_basic_navi_0".equals(tag)) {
            return new ActivityBasicNaviBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basic_navi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPANORAMA: {
          if ("layout/activity_panorama_0".equals(tag)) {
            return new ActivityPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOISTREETVIEW: {
          if ("layout/activity_poi_streetview_0".equals(tag)) {
            return new ActivityPoiStreetviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi_streetview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTE: {
          if ("layout/activity_route_0".equals(tag)) {
            return new ActivityRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTEBUS: {
          if ("layout/activity_route_bus_0".equals(tag)) {
            return new ActivityRouteBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTPOI: {
          if ("layout/activity_select_poi_0".equals(tag)) {
            return new ActivitySelectPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREEMENT: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETNAVIGATION: {
          if ("layout/bottom_sheet_navigation_0".equals(tag)) {
            return new BottomSheetNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPROUTE: {
          if ("layout/fragment_map_route_0".equals(tag)) {
            return new FragmentMapRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_route is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISELECTE: {
          if ("layout/fragment_poi_selecte_0".equals(tag)) {
            return new FragmentPoiSelecteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_selecte is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISTREETVIEW: {
          if ("layout/fragment_poi_street_view_0".equals(tag)) {
            return new FragmentPoiStreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_street_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not among the 22 entries, because every case inside the block
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root variant, taking an array of root views for one layout. A null or empty array
   * returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for null; the other views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. So for a known layout with a tagged first view, control falls
      // out to return null, and none of the 22 layouts is bound through this method.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. A null tag or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown tag. The conditional maps that to 0 instead of
    // unboxing null, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, so any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list is sized for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that mapper has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the binding-variable names. Its table is filled by the static block on first
   * use of sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is mapped to "_all", the only binding-variable name this mapper knows.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys are exactly the 22 tag strings that getDataBinder accepts, so getLayoutId and
   * getDataBinder round-trip. For example, "layout/fragment_me_0" gives R.layout.fragment_me,
   * which gives local 20 and then a FragmentMeBindingImpl. A new layout needs an entry here, one
   * in INTERNAL_LAYOUT_ID_LOOKUP and a switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_basic_navi_0", R.layout.activity_basic_navi);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_panorama_0", R.layout.activity_panorama);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_poi_streetview_0", R.layout.activity_poi_streetview);
      sKeys.put("layout/activity_route_0", R.layout.activity_route);
      sKeys.put("layout/activity_route_bus_0", R.layout.activity_route_bus);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_select_poi_0", R.layout.activity_select_poi);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_user_agreement_0", R.layout.activity_user_agreement);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/bottom_sheet_navigation_0", R.layout.bottom_sheet_navigation);
      sKeys.put("layout/fragment_compass_0", R.layout.fragment_compass);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_map_route_0", R.layout.fragment_map_route);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_poi_selecte_0", R.layout.fragment_poi_selecte);
      sKeys.put("layout/fragment_poi_street_view_0", R.layout.fragment_poi_street_view);
    }
  }
}
