/*
 * Holds final, typed references to fourteen views of one layout: nine LinearLayout rows, one
 * RelativeLayout container and four text views. The subclass finds and casts each view and passes
 * it to the protected constructor, which stores it once, so callers can read the public fields
 * instead of searching the view tree.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LinearLayout exit2Layout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final LinearLayout vip1Layout;

  @NonNull
  public final LinearLayout vip2Layout;

  @NonNull
  public final RelativeLayout vipContainer;

  /**
   * userText, userNameText and userTypeText are separate views; the subclass takes them from the
   * ids tvUser, tvUserName and tvUserType.
   */
  @NonNull
  public final TextView userText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userTypeText;

  @NonNull
  public final TextView vipDesText;

  /**
   * Arguments follow field order. The subclass supplies each one from a fixed slot of its bindings
   * array, so the two orders must change together or views land in the wrong fields.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, LinearLayout exitLayout, LinearLayout exit2Layout,
      LinearLayout feedbackLayout, LinearLayout privacyLayout, LinearLayout shareLayout,
      LinearLayout userAgreementLayout, LinearLayout vip1Layout, LinearLayout vip2Layout,
      RelativeLayout vipContainer, TextView userText, TextView userNameText, TextView userTypeText,
      TextView vipDesText) {
    // The count of observed local fields is passed straight through; the subclass passes 0 for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.exitLayout = exitLayout;
    this.exit2Layout = exit2Layout;
    this.feedbackLayout = feedbackLayout;
    this.privacyLayout = privacyLayout;
    this.shareLayout = shareLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.vip1Layout = vip1Layout;
    this.vip2Layout = vip2Layout;
    this.vipContainer = vipContainer;
    this.userText = userText;
    this.userNameText = userNameText;
    this.userTypeText = userTypeText;
    this.vipDesText = vipDesText;
  }
}
