// Stand-in for the data-binding runtime (not served here): the base of the generated bindings.
// mapBindings walks the layout once and collects the views by id, by "binding_N" tag and by the
// root's "layout/<name>_0" tag, and binds included layouts.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;

    /**
     * The binding component and the local field count are ignored here. The library keeps them and
     * allocates weak listeners for that many observed fields.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    static ViewDataBinding getBinding(View view) {
        return BINDINGS.get(view);
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // This only stores the owner. The library also observes the owner's lifecycle, so that
        // LiveData fields update and rebinds wait until the owner is started.
        mLifecycleOwner = lifecycleOwner;
    }


    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings on the main thread's next turn. */
    protected void requestRebind() {
        // This posts to the root view. The library schedules the rebind on the Choreographer's
        // next frame and holds it back while a set lifecycle owner is not started.
        if (mPendingRebind) return;
        mPendingRebind = true;
        mRoot.post(() -> {
            mPendingRebind = false;
            executePendingBindings();
        });
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    /**
     * The body is empty, so the included binding is not linked to this one. The library records
     * this binding as the included one's container, so the included binding's pending bindings run
     * together with the outer ones.
     */
    protected void setContainedBinding(ViewDataBinding included) {
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) return;
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            index = tagIndex(tagString, tagString.lastIndexOf('_') + 1);
        } else if (tagString != null && tagString.startsWith("binding_")) {
            index = tagIndex(tagString, "binding_".length());
        }
        if (index >= 0) {
            if (bindings[index] == null) bindings[index] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) bindings[idIndex] = view;
        }
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = index >= 0 && includes != null ? includes.find(index, child.getTag()) : -1;
            if (include >= 0) {
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int tagIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** Which include of the view in slot index a child tagged "layout/<name>_0" is, or -1. */
        int find(int index, Object childTag) {
            if (layouts[index] == null || !(childTag instanceof String)) return -1;
            String tag = (String) childTag;
            for (int i = 0; i < layouts[index].length; i++) {
                if (tag.equals("layout/" + layouts[index][i] + "_0")) return i;
            }
            return -1;
        }
    }
}
