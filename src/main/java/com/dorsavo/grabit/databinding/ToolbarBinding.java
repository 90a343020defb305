/*
 * Binds the standalone toolbar layout, whose root view is the Toolbar itself. A title string
 * resource id, set through setTitleRes or setVariable, is written to the toolbar on the next
 * binding pass. The setter and executeBindings share a dirty-flag word under the binding's lock.
 * When the layout is included elsewhere, the shown parent bindings call invalidateAll,
 * hasPendingBindings and executeBindingsOn on it.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

public class ToolbarBinding extends BaseToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes and no id lookups: the only bound view is the root Toolbar, in
        // slot 0 of a one-slot array.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[0]
        );
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x2 written here is cleared by the next pass without touching the toolbar.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the title. The value is cast to Integer and unboxed, so null throws and any
        // other type fails the cast.
        if (1 == variableId) {
            setTitleRes((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        synchronized (this) {
            // Example: setTitleRes(R.string.settings) stores the id, ORs in 0x1 and schedules a
            // pass in which executeBindings calls toolbar.setTitle with that id.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a set title (0x1) is applied: a layout that never sets one keeps the toolbar's own.
        if ((dirtyFlags & 0x1L) != 0) {
            // The int overload of setTitle resolves the value as a string resource.
            this.toolbar.setTitle(titleRes);
        }
    }
}
