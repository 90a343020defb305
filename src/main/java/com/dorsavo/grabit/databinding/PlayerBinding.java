/*
 * Binds the player layout to a VideoPlayerDialog. The constructor maps five views, builds two
 * click listeners and schedules a first pass, and executeBindings then attaches those listeners to
 * the two plain views in slots 1 and 2. Both listeners route back through onItemClick, which reads
 * the presenter at click time and asks it to dismiss the dialog, so either view closes it. The
 * setters and executeBindings share a dirty-flag word, guarded by the binding's own lock, that
 * records what must be reapplied.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialog;
import com.dorsavo.grabit.ui.listener.PositionClickListener;

public class PlayerBinding extends BasePlayerBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views located by id rather than by tag: layoutPlayer goes to slot 3 and player to slot 4
        // of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPlayer, 3);
        sViewsWithIds.put(R.id.player, 4);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public PlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a five-slot array, slots 0 to 4, which
        // the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable object is watched, and onFieldChange
        // accordingly never reports a change.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (BetterVideoPlayer) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // The second argument is the source id handed back to onItemClick, so 1 and 2 must match
        // its case labels.
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the all-ones start value with the invalidate-all bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2 alone, the bit executeBindings tests before attaching
            // the listeners.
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
        // Only variable id 2 is recognised. Any other id returns false and leaves the binding
        // unchanged, and a value that is not a VideoPlayerDialog fails the cast.
        if (2 == variableId) {
            setPresenter((VideoPlayerDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable VideoPlayerDialog presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told that id 2 changed before the rebind is scheduled. Clicks read the
        // field directly, so a new presenter takes effect on the next click.
        notifyPropertyChanged(2);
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
            // Copies and clears the flags under the lock, so a change made while views are being
            // updated is kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoPlayerDialog presenter = this.presenter;

        // Example: after construction the flags are 0x2, so both listeners are attached. A later
        // setPresenter leaves only 0x1, so this block is skipped and the listeners already in
        // place stay.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    // Dispatches clicks from the listeners created in the constructor by their source id.
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                VideoPlayerDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;


                // With a null presenter the click does nothing instead of throwing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.dismissDialog();
                }
                break;
            }
            case 1: {
                VideoPlayerDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.dismissDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
