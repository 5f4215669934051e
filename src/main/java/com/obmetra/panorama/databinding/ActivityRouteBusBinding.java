/*
 * Holds final references to a map screen's views, set once by a subclass through the protected
 * constructor: a TextureMapView, a floating location button, zoom controls, a compass image and an
 * info FrameLayout. The fields cannot be reassigned after construction, and the base data binding
 * class keeps the root view.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityRouteBusBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnLocation;

  @NonNull
  public final TextView btnZoomIn;

  @NonNull
  public final TextView btnZoomOut;

  @NonNull
  public final LinearLayout cardZoom;

  @NonNull
  public final ImageView imageCompass;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layBusInfo;

  @NonNull
  public final TextureMapView map;

  /**
   * Parameters follow the alphabetical order of view names, which the subclass's casts must match.
   */
  protected ActivityRouteBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, FloatingActionButton btnLocation, TextView btnZoomIn,
      TextView btnZoomOut, LinearLayout cardZoom, ImageView imageCompass, ImageView ivBack,
      FrameLayout layBusInfo, TextureMapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocation = btnLocation;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.cardZoom = cardZoom;
    this.imageCompass = imageCompass;
    this.ivBack = ivBack;
    this.layBusInfo = layBusInfo;
    this.map = map;
  }
}
