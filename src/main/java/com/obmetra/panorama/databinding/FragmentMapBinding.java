/*
 * Holds the map screen's eight views as public final fields, set once from the inflated layout by
 * the generated subclass, so callers reach the AMap TextureMapView and the controls without
 * calling findViewById.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;

/**
 * The map tab: the AMap view, search card, compass and the map controls.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final ImageView imageCompass;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final TextView btnRoute;

  /**
   * Parameters run alphabetically by field name, so btnLocation comes first though the subclass
   * takes it from slot 7; btnRoute is a TextView while the other controls are ImageViews.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnLocation,
      TextView btnRoute,
      ImageView imageCompass,
      ImageView ivMapType,
      ImageView ivZoomIn,
      ImageView ivZoomOut,
      TextureMapView mapView,
      CardView searchCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocation = btnLocation;
    this.btnRoute = btnRoute;
    this.imageCompass = imageCompass;
    this.ivMapType = ivMapType;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.mapView = mapView;
    this.searchCard = searchCard;
  }
}
