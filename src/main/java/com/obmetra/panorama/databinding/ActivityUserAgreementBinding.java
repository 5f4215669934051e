/*
 * Exposes the page's web-view parent and banner container as final fields, which a generated
 * subclass sets once.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The agreement and privacy page: the web view's parent and the banner container.
 */
public abstract class ActivityUserAgreementBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webView;

  @NonNull
  public final LinearLayout adLinearLayout;

  /**
   * Parameters come in name order, adLinearLayout, toolbar, webView. This differs from slot order,
   * and a subclass must match it.
   */
  protected ActivityUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout,
      Toolbar toolbar,
      FrameLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.webView = webView;
  }
}
