/*
 * Exposes the purchase layout's back icon, two lists, average-price text and three buttons as
 * final fields, which a generated subclass sets once from the inflated tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The VIP purchase screen: product and card lists, the average price and the pay buttons.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvPriceAverage;

  @NonNull
  public final RecyclerView recyclerCard;

  @NonNull
  public final Button btWechatPay;

  @NonNull
  public final Button btAliyPay;

  @NonNull
  public final Button btMergeFeature;

  /**
   * Parameters follow name order, not slot order. The three Buttons and the two RecyclerViews
   * share types, so any swap among them in a subclass would compile yet bind the wrong views, such
   * as one pay button to another's field.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAliyPay,
      Button btMergeFeature,
      Button btWechatPay,
      ImageView ivBack,
      RecyclerView recycler,
      RecyclerView recyclerCard,
      Toolbar toolbar,
      TextView tvPriceAverage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAliyPay = btAliyPay;
    this.btMergeFeature = btMergeFeature;
    this.btWechatPay = btWechatPay;
    this.ivBack = ivBack;
    this.recycler = recycler;
    this.recyclerCard = recyclerCard;
    this.tvPriceAverage = tvPriceAverage;
  }
}
