/*
 * Declares typed, final references to the views of one route screen layout, so callers reach them
 * without lookups by id. The concrete subclass finds the views and passes them into the protected
 * constructor, which copies them into these fields once. The fields are public and final, so they
 * are set only during construction and never reassigned. The data binding base class keeps the
 * root view and the rebind machinery.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.obmetra.panorama.wiget.XEditText;

public abstract class ActivityRouteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ivBusSubway;

  @NonNull
  public final ImageView ivDeleteAllHistory;

  @NonNull
  public final RelativeLayout ivDriver;

  @NonNull
  public final ImageView ivQiehuan;

  @NonNull
  public final RelativeLayout ivWalk;

  @NonNull
  public final View lineFavorite;

  @NonNull
  public final View lineHistory;

  @NonNull
  public final ListView listHistory;

  /**
   * The result list uses the app's own LoadMoreListView, so its extra API needs no cast, while
   * listHistory above is a plain ListView.
   */
  @NonNull
  public final LoadMoreListView listResult;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llHistoryContainer;

  /**
   * Both the end and start inputs use the app's XEditText type rather than a plain EditText.
   */
  @NonNull
  public final XEditText textEnd;

  @NonNull
  public final XEditText textStart;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBusSubway;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final TextView tvWalk;

  /**
   * Parameters arrive in alphabetical order of view names, and the subclass must pass its casts in
   * exactly this order, or views land in the wrong parameter or fail to cast. _localFieldCount
   * goes to the base class unchanged.
   */
  protected ActivityRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, RelativeLayout ivBusSubway, ImageView ivDeleteAllHistory,
      RelativeLayout ivDriver, ImageView ivQiehuan, RelativeLayout ivWalk, AppBarLayout layAppBar,
      View lineFavorite, View lineHistory, ListView listHistory, LoadMoreListView listResult,
      LinearLayout llHistory, LinearLayout llHistoryContainer, XEditText textEnd,
      XEditText textStart, Toolbar toolbar, TextView tvBusSubway, TextView tvDriver,
      TextView tvEmpty, TextView tvFavorite, TextView tvHistory, TextView tvSearchEmpty,
      TextView tvTitle, TextView tvWalk) {
    // Java requires the base constructor to run first; it records the component, the root view and
    // the number of observable fields tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBusSubway = ivBusSubway;
    this.ivDeleteAllHistory = ivDeleteAllHistory;
    this.ivDriver = ivDriver;
    this.ivQiehuan = ivQiehuan;
    this.ivWalk = ivWalk;
    this.lineFavorite = lineFavorite;
    this.lineHistory = lineHistory;
    this.listHistory = listHistory;
    this.listResult = listResult;
    this.llHistory = llHistory;
    this.llHistoryContainer = llHistoryContainer;
    this.textEnd = textEnd;
    this.textStart = textStart;
    this.toolbar = toolbar;
    this.tvBusSubway = tvBusSubway;
    this.tvDriver = tvDriver;
    this.tvEmpty = tvEmpty;
    this.tvFavorite = tvFavorite;
    this.tvHistory = tvHistory;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvWalk = tvWalk;
  }
}
