/*
 * Exposes the layout's Baidu panorama view as a final field, which a generated subclass sets once
 * from the inflated tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.baidu.lbsapi.panoramaview.PanoramaView;

/**
 * The Baidu panorama screen.
 */
public abstract class ActivityPanoramaBinding extends ViewDataBinding {
  @NonNull
  public final PanoramaView panorama;

  /**
   * Parameters are in name order, panorama before toolbar, and a subclass must follow that order.
   */
  protected ActivityPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PanoramaView panorama,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panorama = panorama;
  }
}
