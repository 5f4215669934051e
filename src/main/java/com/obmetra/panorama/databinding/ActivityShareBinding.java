/*
 * Holds final references to a screen's LinearLayout, share TextView, ImageView and a View field
 * named toolbar, each set once through the protected constructor.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final TextView btShare;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View toolbar;

  /**
   * Parameters are alphabetical by view name, the order a subclass must pass them in; toolbar is
   * typed as a plain View.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, TextView btShare, FrameLayout fl, ImageView imageView,
      RelativeLayout rl, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.btShare = btShare;
    this.imageView = imageView;
    this.toolbar = toolbar;
  }
}
