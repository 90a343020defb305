/*
 * Binds the included toolbar. The root Toolbar and the logo come from tags and the title by id,
 * and a single click listener on the logo calls openSettings on the current MediaActivity. Bit 0x1
 * marks a media change and 0x2 a full invalidate. Only 0x2 attaches the listener, because the
 * click reads mMedia itself.
 */
package com.dorsavo.grabit.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.ui.listener.PositionClickListener;

public class ToolbarLayoutBindingImpl extends ToolbarLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title fills slot 2 by id, slot 0 is the Toolbar root and slot 1 the logo; only the
        // logo and toolbar tags are cleared below.
        sViewsWithIds.put(R.id.title, 2);
    }

    private long mDirtyFlags = -1L;
    public ToolbarLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[0]
            );
        this.logo.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 1);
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
        if (2 == variableId) {
            setMedia((MediaActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedia(@Nullable MediaActivity Media) {
        // The activity is stored and marked but executeBindings writes nothing from it; the logo
        // click reads it when tapped.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaActivity media = mMedia;

        // Bit 0x2 comes only from invalidateAll, which the constructor calls. The listener is
        // therefore attached on the first pass and not again unless everything is invalidated.
        if ((dirtyFlags & 0x2L) != 0) {
            this.logo.setOnClickListener(mCallback3);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        // media != null
        boolean mediaJavaLangObjectNull = false;
        // media
        MediaActivity media = mMedia;
        // A click before setMedia, or after setMedia(null), is ignored.
        mediaJavaLangObjectNull = (media) != (null);
        if ((mediaJavaLangObjectNull)) {

            media.openSettings();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listeners
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
}
