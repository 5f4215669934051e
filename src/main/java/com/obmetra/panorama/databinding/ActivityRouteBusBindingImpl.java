/*
 * Binds the route map screen. viewsWithIds maps eight view ids to slots 2 through 9, mapBindings
 * fills a 10-slot array from the inflated tree, and the private constructor casts the slots into
 * the parent's fields. Slot 0 is the root LinearLayout, and slot 1 is the FrameLayout passed as
 * layBusInfo, which has no entry in the id table. The three dirty-flag methods share one long
 * under the instance lock, and a pass never writes to a view.
 */
package com.obmetra.panorama.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;

public class ActivityRouteBusBindingImpl extends ActivityRouteBusBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Indices start at 2 because slot 0 is the root and slot 1 is taken by layBusInfo.
    viewsWithIds.put(R.id.adLinearLayout, 2);
    viewsWithIds.put(R.id.map, 3);
    viewsWithIds.put(R.id.ivBack, 4);
    viewsWithIds.put(R.id.image_compass, 5);
    viewsWithIds.put(R.id.card_zoom, 6);
    viewsWithIds.put(R.id.btn_zoom_in, 7);
    viewsWithIds.put(R.id.btn_zoom_out, 8);
    viewsWithIds.put(R.id.btn_location, 9);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ActivityRouteBusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 10 slots cover indices 0 through 9; btn_location holds the highest id-mapped index, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }

  private ActivityRouteBusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        , (com.amap.api.maps.TextureMapView) bindings[3]
        );
    // layBusInfo's tag is cleared after mapping, the same as the root's below.
    this.layBusInfo.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and schedules the first pass, only after every field exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Zeroing the flags here is what makes hasPendingBindings return false after a pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
