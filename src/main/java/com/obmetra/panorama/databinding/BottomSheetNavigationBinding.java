/*
 * Holds the route sheet's two texts, step RecyclerView and start button as public final fields,
 * assigned once by the generated subclass after it has found them in the inflated sheet layout.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The route sheet included in the map-route layout: summary, step list and the navigate button.
 */
public abstract class BottomSheetNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TextView routeTitleText;

  @NonNull
  public final TextView routeInfoText;

  @NonNull
  public final Button startNaviButton;

  @NonNull
  public final RecyclerView routeDetailList;

  /**
   * Parameters are alphabetical by field name; the subclass passes its slots 4, 2, 1 and 3 in that
   * order.
   */
  protected BottomSheetNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView routeDetailList,
      TextView routeInfoText,
      TextView routeTitleText,
      Button startNaviButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routeDetailList = routeDetailList;
    this.routeInfoText = routeInfoText;
    this.routeTitleText = routeTitleText;
    this.startNaviButton = startNaviButton;
  }
}
