/*
 * Builds the binding from an inflated root. A static table maps view ids to slots, mapBindings
 * fills a twenty-slot array by walking the view tree, and the private constructor casts each slot
 * into its field. The included bottom sheet binding is the single observed local field, so its
 * change notices reach onFieldChange and set a dirty bit. Dirty bits live in one long guarded by
 * this object's lock: invalidateAll and onChangeBottomSheet set them, and executeBindings takes
 * and clears them before running the included binding's pending pass.
 */
package com.obmetra.panorama.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sddqjj.trynumfirst.R;

public class FragmentMapRouteBindingImpl extends FragmentMapRouteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots, indices 0 to 19; slot 0 is the root and 19 is the highest id slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 includes the bottom sheet layout, and that layout's binding goes into
        // slot 2, which later becomes the bottomSheet field.
        sIncludes.setIncludes(1, 
            new String[] {"bottom_sheet_navigation"},
            new int[] {2},
            new int[] {R.layout.bottom_sheet_navigation});
        // Views found by id fill slots 3 to 19. For example, R.id.btSelectEnd maps to 16, and
        // bindings[16] is cast to Button for selectEndButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.text_start, 5);
        sViewsWithIds.put(R.id.text_end, 6);
        sViewsWithIds.put(R.id.ivQiehuan, 7);
        sViewsWithIds.put(R.id.ivDriver, 8);
        sViewsWithIds.put(R.id.tvDriver, 9);
        sViewsWithIds.put(R.id.ivBusSubway, 10);
        sViewsWithIds.put(R.id.tvBusSubway, 11);
        sViewsWithIds.put(R.id.ivWalk, 12);
        sViewsWithIds.put(R.id.tvWalk, 13);
        sViewsWithIds.put(R.id.busContainer, 14);
        sViewsWithIds.put(R.id.text_data, 15);
        sViewsWithIds.put(R.id.btSelectEnd, 16);
        sViewsWithIds.put(R.id.list_bus_route, 17);
        sViewsWithIds.put(R.id.ivMapType, 18);
        sViewsWithIds.put(R.id.btn_location, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentMapRouteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 passed here must match the size given to sIncludes, or the higher slots
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMapRouteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves id 0 for the included binding, the only id onFieldChange
        // handles. Slot order is not field order: driverContainer, busSubwayContainer and
        // walkContainer come from slots 8, 10 and 12, the views with ids ivDriver, ivBusSubway and
        // ivWalk.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ListView) bindings[17]
            , (com.amap.api.maps.TextureMapView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.obmetra.panorama.databinding.BottomSheetNavigationBinding) bindings[2]
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, so mapBindings finds them by their binding
        // tags; the tags are cleared once the views are captured.
        this.navigationLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the parent of bottomSheet, so a rebind the included binding requests
        // is passed up to this one.
        setContainedBinding(this.bottomSheet);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        // Schedules the first binding pass only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field starts at -1L, with every bit set; this assignment replaces the pending bits
        // rather than ORing into them, so after the constructor only 0x2 remains.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so hasPendingBindings stays true through either
        // check until both have run.
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // bits are clear.
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle.
        bottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomSheet((com.obmetra.panorama.databinding.BottomSheetNavigationBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes the caller request a rebind; any field id other than 0 is ignored and
     * leaves the flags unchanged.
     */
    private boolean onChangeBottomSheet(com.obmetra.panorama.databinding.BottomSheetNavigationBinding BottomSheet, int fieldId) {
        // field id 0 means all fields of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the same lock the setters use, so a bit set while
        // this pass runs is kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The included binding's pending bindings run on every pass, whether or not the bits just
        // taken include its bit.
        executeBindingsOn(bottomSheet);
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): bottomSheet
        flag 1 (0x2L): null
    flag mapping end*/
}
