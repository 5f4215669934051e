/*
 * Keeps final references to four views, assigned once by a subclass through the protected
 * constructor: a centre ImageView, the root CoordinatorLayout, a result FrameLayout and a
 * RecyclerView.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySelectPoiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCenterImage;

  @NonNull
  public final CoordinatorLayout layMain;

  @NonNull
  public final FrameLayout laySearchResult;

  @NonNull
  public final RecyclerView recyclerResult;

  /**
   * Parameters are alphabetical by view name, and the subclass passes its slots in this order.
   */
  protected ActivitySelectPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCenterImage, FrameLayout layContent, CoordinatorLayout layMain,
      FrameLayout laySearchResult, RecyclerView recyclerResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenterImage = ivCenterImage;
    this.layMain = layMain;
    this.laySearchResult = laySearchResult;
    this.recyclerResult = recyclerResult;
  }
}
