/*
 * Holds the welcome screen's app-name text and ad container as public final fields; the generated
 * subclass finds both in the inflated layout and hands them in, while the base class keeps the
 * root.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The welcome screen: the app name and the splash-ad container.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAppNameView;

  @NonNull
  public final RelativeLayout adsRelativeLayout;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adsRelativeLayout,
      TextView txtAppNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsRelativeLayout = adsRelativeLayout;
    this.txtAppNameView = txtAppNameView;
  }
}
