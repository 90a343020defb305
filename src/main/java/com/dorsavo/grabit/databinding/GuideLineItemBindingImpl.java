/*
 * Concrete binding for the guideline row. The constructor finds the root LinearLayout and the two
 * child views, then marks the binding dirty. setVariable routes id 2 to setActivity, and
 * executeBindings only takes and clears the pending flags, so no view is written from bound data.
 */
package com.dorsavo.grabit.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;

public class GuideLineItemBindingImpl extends GuideLineItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both children are found by resource id, at slots 1 and 2. Slot 0 is the root, so
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.screenTitle, 1);
        sViewsWithIds.put(R.id.screenshot, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first pass; the
     * constructor's invalidateAll then replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public GuideLineItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GuideLineItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id leaves the binding unchanged and returns false, so the caller can tell that
        // the variable does not belong to this layout.
        if (2 == variableId) {
            setActivity((GuideLineActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the activity; unlike invalidateAll, it sets no dirty bit and requests no rebind.
     */
    public void setActivity(@Nullable GuideLineActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
