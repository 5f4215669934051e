/*
 * Binds a screen whose root is a CoordinatorLayout. viewsWithIds maps four ids to slots 1 to 4,
 * mapBindings fills a 5-slot array from the inflated tree, and the private constructor casts each
 * slot into the parent's fields. Slot 0, the root, becomes layMain. The dirty-flag methods share
 * one long under the instance lock, and a pass only clears it.
 */
package com.obmetra.panorama.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;

public class ActivitySelectPoiBindingImpl extends ActivitySelectPoiBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.lay_content, 1);
    viewsWithIds.put(R.id.laySearchResult, 2);
    viewsWithIds.put(R.id.recycler_result, 3);
    viewsWithIds.put(R.id.ivCenterImage, 4);
  }

  public ActivitySelectPoiBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots hold the root at 0 and the ids at 1 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private ActivitySelectPoiBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root itself, passed as layMain, so layMain and the root view are the same
    // object.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    // Clears the root's tag after mapping, then setRootTag attaches this binding to that root.
    this.layMain.setTag(null);
    setRootTag(root);
    // Runs last so the first scheduled pass sees every field set.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Reads and zeroes the flags under the lock; with no view writes, this reset is the whole
        // pass.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
