/*
 * Exposes the feedback layout's two EditTexts, submit button and banner container as final fields,
 * which a generated subclass sets once.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The feedback form: remark, phone number, submit button and the banner container.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Button btCommit;

  @NonNull
  public final LinearLayout adLinearLayout;

  /**
   * Parameters are in name order, not slot order. etPhone and etRemark share a type, so a swapped
   * pair in a subclass would compile yet bind each field to the other box.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout,
      Button btCommit,
      EditText etPhone,
      EditText etRemark,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.btCommit = btCommit;
    this.etPhone = etPhone;
    this.etRemark = etRemark;
  }
}
