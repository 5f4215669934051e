/*
 * Exposes the place-detail layout's content container as a final field, which a generated subclass
 * sets once.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The place-detail screen: the container of its fragment.
 */
public abstract class ActivityPoiStreetviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layContent;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the generated subclass passes 0.
   */
  protected ActivityPoiStreetviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layContent = layContent;
  }
}
