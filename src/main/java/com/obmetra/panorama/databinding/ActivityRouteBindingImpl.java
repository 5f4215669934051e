/*
 * Builds the route screen's binding. A static table maps each view id to a slot index, and the
 * public constructor has mapBindings walk the inflated tree into a 25-slot array by that table.
 * The private constructor then casts each slot into the matching parent field, with slot 0 holding
 * the root LinearLayout. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty-flag long guarded by the instance lock: the first sets it and schedules a pass, the second
 * tests it, and the third clears it without writing to any view.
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

public class ActivityRouteBindingImpl extends ActivityRouteBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // Indices run from 1 to 24 with no gaps or repeats, one per id; slot 0 is kept for the root,
    // so the array needs 25 entries.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.lay_app_bar, 1);
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(R.id.tvTitle, 3);
    viewsWithIds.put(R.id.text_start, 4);
    viewsWithIds.put(R.id.text_end, 5);
    viewsWithIds.put(R.id.ivQiehuan, 6);
    viewsWithIds.put(R.id.ivDriver, 7);
    viewsWithIds.put(R.id.tvDriver, 8);
    viewsWithIds.put(R.id.ivBusSubway, 9);
    viewsWithIds.put(R.id.tvBusSubway, 10);
    viewsWithIds.put(R.id.ivWalk, 11);
    viewsWithIds.put(R.id.tvWalk, 12);
    viewsWithIds.put(R.id.adLinearLayout, 13);
    viewsWithIds.put(R.id.llHistoryContainer, 14);
    viewsWithIds.put(R.id.tvHistory, 15);
    viewsWithIds.put(R.id.tvFavorite, 16);
    viewsWithIds.put(R.id.lineHistory, 17);
    viewsWithIds.put(R.id.lineFavorite, 18);
    viewsWithIds.put(R.id.llHistory, 19);
    viewsWithIds.put(R.id.list_history, 20);
    viewsWithIds.put(R.id.ivDeleteAllHistory, 21);
    viewsWithIds.put(R.id.tvEmpty, 22);
    viewsWithIds.put(R.id.list_result, 23);
    viewsWithIds.put(R.id.tvSearchEmpty, 24);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ActivityRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 25 is the highest index in viewsWithIds plus one, so tvSearchEmpty at 24 still
    // fits in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
  }

  private ActivityRouteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot that viewsWithIds gave its id, in the parent's parameter order. For
    // example, ivDriver is mapped to 7, so bindings[7] is cast to RelativeLayout and lands in the
    // ivDriver parameter. A view whose real class differs from its cast throws ClassCastException
    // here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[11]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.view.View) bindings[18]
        , (android.view.View) bindings[17]
        , (android.widget.ListView) bindings[20]
        , (com.obmetra.panorama.wiget.LoadMoreListView) bindings[23]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[14]
        , (com.obmetra.panorama.wiget.XEditText) bindings[5]
        , (com.obmetra.panorama.wiget.XEditText) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once mapping has read it; setRootTag then attaches this binding to
    // the root view so it can be found from that view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // This must come after every field is set: it marks the binding dirty and schedules the first
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the same lock that executeBindings and hasPendingBindings take, so a reset
        // there cannot interleave with this write.
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock; the base class schedules a pass that later calls executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction or invalidateAll until executeBindings has zeroed the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set; the value passed in is not stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observed change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and zeroes the flags as one step under the lock; no view writes follow, so a pass only
    // clears the pending state.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
