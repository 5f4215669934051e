/*
 * Exposes the main layout's fragment container and bottom navigation as final fields, which a
 * generated subclass sets once from the inflated tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen: the tab fragments' container and the bottom navigation.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final BottomNavigationView navView;

  /**
   * Views arrive in parameter order, frameContent then navView, and a subclass must match that
   * order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContent,
      BottomNavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
    this.navView = navView;
  }
}
