/*
 * Holds final, typed references to ten views of one layout, among them a map view, a custom edit
 * field, a load-more result list and a floating action button. The subclass finds and casts each
 * view and passes it to the protected constructor, which stores it once for callers to read as
 * public fields.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.obmetra.panorama.wiget.XEditText;

public abstract class FragmentPoiSelecteBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final XEditText searchEdit;

  @NonNull
  public final ImageView compassImage;

  @NonNull
  public final ImageView backImage;

  /**
   * A plain View, with no narrower type, taken from the view with id line.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LoadMoreListView resultList;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final CardView searchTopContainer;

  @NonNull
  public final TextView emptyText;

  /**
   * The subclass fills every argument from a fixed slot of its bindings array, so the argument
   * order must match the order of its casts.
   */
  protected FragmentPoiSelecteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton locationButton, XEditText searchEdit, ImageView compassImage,
      ImageView backImage, View lineView, LoadMoreListView resultList, LinearLayout historyLayout,
      TextureMapView mapView, CardView searchTopContainer, Toolbar toolbar, TextView emptyText,
      TextView searchText) {
    // The count of observed local fields goes to the superclass; for this layout the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.locationButton = locationButton;
    this.searchEdit = searchEdit;
    this.compassImage = compassImage;
    this.backImage = backImage;
    this.lineView = lineView;
    this.resultList = resultList;
    this.historyLayout = historyLayout;
    this.mapView = mapView;
    this.searchTopContainer = searchTopContainer;
    this.emptyText = emptyText;
  }
}
