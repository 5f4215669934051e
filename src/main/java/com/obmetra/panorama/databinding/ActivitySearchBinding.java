/*
 * Exposes final, typed references to a search screen's views, set once by a subclass through the
 * protected constructor. These include an XEditText input, a checkbox, result and history lists, a
 * city row and several TextViews. Callers read views from these fields instead of looking them up
 * by id, and nothing here changes them after construction.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.wiget.LoadMoreListView;
import com.obmetra.panorama.wiget.XEditText;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkNearby;

  @NonNull
  public final XEditText editSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final View line;

  @NonNull
  public final ListView listHistory;

  /**
   * LoadMoreListView is the app's own list type, so its extra API needs no cast; listHistory is a
   * plain ListView.
   */
  @NonNull
  public final LoadMoreListView listResult;

  @NonNull
  public final LinearLayout llChangeCity;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llHistoryContainer;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvGoCompany;

  @NonNull
  public final TextView tvGoHome;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchBus;

  @NonNull
  public final TextView tvSearchDrive;

  @NonNull
  public final TextView tvSearchWalk;

  /**
   * Arguments come in alphabetical order of view names, and a subclass's casts must follow the
   * same order or views reach the wrong parameters or fail to cast.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, AppCompatCheckBox checkNearby, XEditText editSearch,
      ImageView ivBack, ImageView ivDeleteAll, View line, ListView listHistory,
      LoadMoreListView listResult, LinearLayout llChangeCity, LinearLayout llHistory,
      LinearLayout llHistoryContainer, TextView textCity, Toolbar toolbar, TextView tvChange,
      TextView tvClearAll, TextView tvEmpty, TextView tvFlag, TextView tvGoCompany,
      TextView tvGoHome, TextView tvSearch, TextView tvSearchBus, TextView tvSearchDrive,
      TextView tvSearchWalk) {
    // Runs first, as Java requires, and passes the component, root and observable field count to
    // the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkNearby = checkNearby;
    this.editSearch = editSearch;
    this.ivBack = ivBack;
    this.ivDeleteAll = ivDeleteAll;
    this.line = line;
    this.listHistory = listHistory;
    this.listResult = listResult;
    this.llChangeCity = llChangeCity;
    this.llHistory = llHistory;
    this.llHistoryContainer = llHistoryContainer;
    this.textCity = textCity;
    this.tvChange = tvChange;
    this.tvClearAll = tvClearAll;
    this.tvEmpty = tvEmpty;
    this.tvFlag = tvFlag;
    this.tvGoCompany = tvGoCompany;
    this.tvGoHome = tvGoHome;
    this.tvSearch = tvSearch;
    this.tvSearchBus = tvSearchBus;
    this.tvSearchDrive = tvSearchDrive;
    this.tvSearchWalk = tvSearchWalk;
  }
}
