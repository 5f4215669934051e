/*
 * Builds the binding for a layout rooted in a ConstraintLayout. Thirteen view ids map to slots 1
 * to 13, mapBindings fills a fourteen-slot array from the inflated tree, and the private
 * constructor casts each slot to its widget type. With no variables, includes or observed fields,
 * the only state is one dirty-bit long under this object's lock; invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.obmetra.panorama.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;

public class FragmentPoiStreetViewBindingImpl extends FragmentPoiStreetViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Because sIncludes is null, the view with id panoramaInclude in slot 1 is captured as a
        // plain View, not as a nested binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.panoramaInclude, 1);
        // Example trace: R.id.map maps to slot 2, and bindings[2] is cast to the imported MapView
        // for mapView.
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.topCardView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        // Slot 6 becomes titleText.
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.tvStreetAddress, 7);
        sViewsWithIds.put(R.id.cardGoThere, 8);
        sViewsWithIds.put(R.id.ivMapType, 9);
        sViewsWithIds.put(R.id.llZoom, 10);
        sViewsWithIds.put(R.id.ivZoomIn, 11);
        sViewsWithIds.put(R.id.ivZoomOut, 12);
        sViewsWithIds.put(R.id.btn_location, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPoiStreetViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots hold the root at 0 and the thirteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPoiStreetViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The ImageView in slot 5, with id imageView, goes into the
        // third argument, between goThereCard and backImage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.baidu.mapapi.map.MapView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // The root has no id entry, so mapBindings finds it by its binding tag, which is cleared
        // once the view is captured.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first binding pass is scheduled only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting value of -1L, or any pending bits, with the one bit this
                // layout uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted, nothing is stored and the call reports
        // the variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so every change notice returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock that invalidateAll uses, so an invalidation
        // that arrives during a pass is kept for the next pass; no view is updated.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
}
