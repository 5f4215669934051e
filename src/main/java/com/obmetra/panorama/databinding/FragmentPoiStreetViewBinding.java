/*
 * Holds final, typed references to views of one layout, among them a map view, a plain View for a
 * panorama area, zoom and map-type images, a card, and title and address text. The subclass casts
 * each view from its slot and passes it to the protected constructor, which assigns them to the
 * public fields.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class FragmentPoiStreetViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationButton;

  @NonNull
  public final CardView goThereCard;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView mapTypeImage;

  @NonNull
  public final ImageView zoomInImage;

  @NonNull
  public final ImageView zoomOutImage;

  @NonNull
  public final MapView mapView;

  /**
   * Typed only as View, so callers must cast it to reach anything beyond the View API; it receives
   * the constructor's panoramaInclude argument.
   */
  @NonNull
  public final View panoramaView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  /**
   * The subclass fills the arguments from its bindings array in this fixed order, so reordering
   * them here alone would store views in the wrong fields.
   */
  protected FragmentPoiStreetViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationButton, CardView goThereCard, ImageView image, ImageView backImage,
      ImageView mapTypeImage, ImageView zoomInImage, ImageView zoomOutImage, LinearLayout zoomLayout,
      MapView mapView, View panoramaInclude, TextView titleText, CardView topCardView,
      TextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationButton = locationButton;
    this.goThereCard = goThereCard;
    this.backImage = backImage;
    this.mapTypeImage = mapTypeImage;
    this.zoomInImage = zoomInImage;
    this.zoomOutImage = zoomOutImage;
    this.mapView = mapView;
    this.panoramaView = panoramaInclude;
    this.titleText = titleText;
    this.addressText = addressText;
  }
}
