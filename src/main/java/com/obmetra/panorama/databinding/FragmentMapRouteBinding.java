/*
 * Holds final, typed references to eighteen views of one layout, among them a map view, a route
 * list, start and end text fields and three RelativeLayout containers, plus the binding of an
 * included bottom sheet layout. A subclass locates each view, casts it and passes it to the
 * protected constructor, which stores it once. Callers then read the public fields directly
 * instead of searching the view tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;

public abstract class FragmentMapRouteBinding extends ViewDataBinding {
  @NonNull
  public final Button selectEndButton;

  @NonNull
  public final ImageView locationButton;

  @NonNull
  public final RelativeLayout busContainer;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout busSubwayContainer;

  @NonNull
  public final RelativeLayout driverContainer;

  @NonNull
  public final ImageView mapTypeImage;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final RelativeLayout walkContainer;

  /**
   * Hosts the included bottom sheet layout, whose own binding is kept in bottomSheet.
   */
  @NonNull
  public final FrameLayout navigationLayout;

  @NonNull
  public final ListView busRouteList;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView busSubwayText;

  @NonNull
  public final TextView driverText;

  @NonNull
  public final TextView walkText;

  /**
   * A binding rather than a view; its fields hold the included layout's views, and the subclass
   * forwards invalidation, the lifecycle owner and each binding pass to it.
   */
  @NonNull
  public final BottomSheetNavigationBinding bottomSheet;

  /**
   * Arguments arrive in field order. The subclass fills each one from a fixed slot of its bindings
   * array, so reordering either list without the other would store views in the wrong fields.
   */
  protected FragmentMapRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectEndButton, ImageView locationButton, RelativeLayout busContainer,
      ImageView backImage, RelativeLayout busSubwayContainer, RelativeLayout driverContainer,
      ImageView mapTypeImage, ImageView switchImage, RelativeLayout walkContainer,
      FrameLayout navigationLayout, ListView busRouteList, TextureMapView mapView,
      TextView dataText, TextView endText, TextView startText, TextView busSubwayText,
      TextView driverText, TextView walkText, BottomSheetNavigationBinding bottomSheet) {
    // The superclass gets the component, the root and the count of observed local fields before
    // any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.selectEndButton = selectEndButton;
    this.locationButton = locationButton;
    this.busContainer = busContainer;
    this.backImage = backImage;
    this.busSubwayContainer = busSubwayContainer;
    this.driverContainer = driverContainer;
    this.mapTypeImage = mapTypeImage;
    this.switchImage = switchImage;
    this.walkContainer = walkContainer;
    this.navigationLayout = navigationLayout;
    this.busRouteList = busRouteList;
    this.mapView = mapView;
    this.dataText = dataText;
    this.endText = endText;
    this.startText = startText;
    this.busSubwayText = busSubwayText;
    this.driverText = driverText;
    this.walkText = walkText;
    this.bottomSheet = bottomSheet;
  }
}
