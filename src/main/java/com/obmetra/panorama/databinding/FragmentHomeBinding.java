/*
 * Holds the home screen's web view and street-layer text as public final fields, assigned once by
 * the generated subclass.
 */
package com.obmetra.panorama.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * The home tab: the globe web view and the street-layer button. The search card and the three
 * entry rows are found by id.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView tvStreetView;

  /**
   * Six views come in but only tvStreetView and webView are kept; the other four are reachable
   * only through the root's view tree.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout domesticStreetLayout,
      LinearLayout globalStreetLayout,
      CardView searchCard,
      TextView tvStreetView,
      LinearLayout vrLayout,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStreetView = tvStreetView;
    this.webView = webView;
  }
}
