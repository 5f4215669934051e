/*
 * Exposes the about layout's two text views and banner container as final fields, which a
 * generated subclass sets once from the inflated tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The about screen: app name, version and the banner container.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final LinearLayout adLinearLayout;

  /**
   * Views come in name order, not slot order. Both TextViews share a type, so swapping them in a
   * subclass would compile but bind the wrong views.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout,
      Toolbar toolbar,
      TextView tvAppName,
      TextView tvAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
  }
}
