/*
 * Binds the search screen. viewsWithIds maps 23 view ids to slots 1 through 23, the public
 * constructor has mapBindings fill a 24-slot array from the inflated tree, and the private
 * constructor casts each slot into the parent's matching field. Slot 0 is the root LinearLayout.
 * invalidateAll, hasPendingBindings and executeBindings share a dirty-flag long under the instance
 * lock: it is set and a pass scheduled, tested, then cleared with no view writes.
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

public class ActivitySearchBindingImpl extends ActivitySearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Each id gets one index from 1 to 23 with no repeats; slot 0 is left for the root.
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.ivBack, 2);
    viewsWithIds.put(R.id.tvChange, 3);
    viewsWithIds.put(R.id.editSearch, 4);
    viewsWithIds.put(R.id.line, 5);
    viewsWithIds.put(R.id.tvSearch, 6);
    viewsWithIds.put(R.id.adLinearLayout, 7);
    viewsWithIds.put(R.id.llChangeCity, 8);
    viewsWithIds.put(R.id.text_city, 9);
    viewsWithIds.put(R.id.tvFlag, 10);
    viewsWithIds.put(R.id.check_nearby, 11);
    viewsWithIds.put(R.id.tvSearchDrive, 12);
    viewsWithIds.put(R.id.tvSearchBus, 13);
    viewsWithIds.put(R.id.tvSearchWalk, 14);
    viewsWithIds.put(R.id.tvGoHome, 15);
    viewsWithIds.put(R.id.tvGoCompany, 16);
    viewsWithIds.put(R.id.list_result, 17);
    viewsWithIds.put(R.id.llHistoryContainer, 18);
    viewsWithIds.put(R.id.ivDeleteAll, 19);
    viewsWithIds.put(R.id.llHistory, 20);
    viewsWithIds.put(R.id.list_history, 21);
    viewsWithIds.put(R.id.tvClearAll, 22);
    viewsWithIds.put(R.id.tvEmpty, 23);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 24 is the highest index, 23, plus one, so every mapped view fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
  }

  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the parent's alphabetical parameter order, not slot order. For example,
    // check_nearby is mapped to 11, so bindings[11] becomes the AppCompatCheckBox for checkNearby;
    // tvClearAll at 22 and tvEmpty at 23 fill the next two TextView parameters in that order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
        , (com.obmetra.panorama.wiget.XEditText) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[19]
        , (android.view.View) bindings[5]
        , (android.widget.ListView) bindings[21]
        , (com.obmetra.panorama.wiget.LoadMoreListView) bindings[17]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared after mapping has read it, before setRootTag attaches this binding
    // to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Placed last so the first pass is scheduled only once every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Held under the instance lock, so this write and the read-and-reset in executeBindings
        // never interleave.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction until the first executeBindings zeroes the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and returns true without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding registers no observable fields, so it never requests a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // After this reset, hasPendingBindings returns false until invalidateAll is called again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
