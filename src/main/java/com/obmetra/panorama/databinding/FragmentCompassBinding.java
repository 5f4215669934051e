/*
 * Exposes the compass screen's seven views, a CompassView dial among six TextViews, as public
 * final fields assigned once by the generated subclass from the inflated layout.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.wiget.CompassView;

/**
 * The compass tab: the dial, heading, position, altitude, pressure and address.
 */
public abstract class FragmentCompassBinding extends ViewDataBinding {
  @NonNull
  public final TextView directionText;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView latitudeText;

  @NonNull
  public final TextView longitudeText;

  @NonNull
  public final TextView altitudeText;

  @NonNull
  public final TextView airPressureText;

  @NonNull
  public final TextView addressText;

  /**
   * Parameters are in alphabetical order of field name, not screen order; the subclass passes slot
   * 7 first for addressText and slot 2 for compassView, so reordering here requires reordering
   * that call.
   */
  protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText,
      TextView airPressureText,
      TextView altitudeText,
      CompassView compassView,
      TextView directionText,
      TextView latitudeText,
      TextView longitudeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.airPressureText = airPressureText;
    this.altitudeText = altitudeText;
    this.compassView = compassView;
    this.directionText = directionText;
    this.latitudeText = latitudeText;
    this.longitudeText = longitudeText;
  }
}
