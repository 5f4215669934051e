/*
 * Exposes the AMap navigation view as a final field, which a generated subclass sets once from the
 * inflated layout.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amap.api.navi.AMapNaviView;

/**
 * The turn-by-turn navigation screen: one AMap navigation view.
 */
public abstract class ActivityBasicNaviBinding extends ViewDataBinding {
  @NonNull
  public final AMapNaviView naviView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the generated subclass gives 0.
   */
  protected ActivityBasicNaviBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AMapNaviView naviView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.naviView = naviView;
  }
}
