/*
 * Binds the compass layout, which declares no variables or expressions. mapBindings gathers a
 * ScrollView root and seven views into an eight-slot array, and the private constructor casts them
 * into the base fields. From then on only a dirty bit is tracked, set by invalidateAll and cleared
 * by executeBindings.
 */
package com.obmetra.panorama.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;

public class FragmentCompassBindingImpl extends FragmentCompassBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; slots 1 to 7 are these ids, so mapBindings gets 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDirection, 1);
        sViewsWithIds.put(R.id.compassView, 2);
        sViewsWithIds.put(R.id.tvLatitude, 3);
        sViewsWithIds.put(R.id.tvLongitude, 4);
        sViewsWithIds.put(R.id.tvAltitude, 5);
        sViewsWithIds.put(R.id.tvAirPressure, 6);
        sViewsWithIds.put(R.id.tvAddress, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCompassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCompassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's, not the slots': addressText is bindings[7],
        // compassView is bindings[2] and directionText is bindings[1]; ids such as tvDirection
        // differ from the field names, so the slot number is the only link.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.obmetra.panorama.wiget.CompassView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root is cast to ScrollView; the layout's root must stay that type or construction
        // throws.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking the binding dirty here schedules the first executeBindings, which only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared. Every id is accepted and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags inside one lock means an invalidateAll from another
        // thread either lands before and is consumed here, or lands after and stays pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
