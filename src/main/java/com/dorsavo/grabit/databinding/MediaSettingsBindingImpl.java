/*
 * Binds the main settings screen. Each of the four setters stores a value, sets one dirty bit and
 * requests a rebind; executeBindings applies only the parts whose bits are set and then always
 * rebinds the included toolbar. The bits are 0x1 toolbar change, 0x2 service enabled, 0x4 media,
 * 0x8 loading, 0x10 auto-save and 0x20 full invalidate. Clicks on the two switches, the title and
 * the fab go through four PositionClickListeners to onItemClick, which calls the current
 * MediaActivity.
 */
package com.dorsavo.grabit.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.ui.listener.PositionClickListener;

public class MediaSettingsBindingImpl extends MediaSettingsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are ten slots. The root layout (slot 0) includes layout_custom_toolbar, whose
        // binding goes into slot 7. Slots 8 and 9 are found by the ids logo and layoutBannerAd,
        // and the rest by the layout's tags.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"layout_custom_toolbar"},
            new int[] {7},
            new int[] {com.dorsavo.grabit.R.layout.layout_custom_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.layoutBannerAd, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout settingsLayout;
    @NonNull
    private final android.widget.RelativeLayout serviceLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long mDirtyFlags = -1L;
    public MediaSettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MediaSettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 gives the single watched slot, which onFieldChange handles as
        // local field 0, the toolbar binding. Slot 9, the view with id layoutBannerAd, becomes
        // contentLayout.
        super(bindingComponent, root, 1
            , (android.widget.Switch) bindings[3]
            , (android.support.design.widget.FloatingActionButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Switch) bindings[2]
            , (ToolbarLayoutBinding) bindings[7]
            );
        this.autoSaveSwitch.setTag(null);
        this.fab.setTag(null);
        this.titleText.setTag(null);
        this.recycler.setTag(null);
        this.settingsLayout = (android.widget.RelativeLayout) bindings[0];
        this.settingsLayout.setTag(null);
        this.serviceLayout = (android.widget.RelativeLayout) bindings[1];
        this.serviceLayout.setTag(null);
        this.serviceSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 1);
        mCallback3 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 3);
        mCallback1 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 2);
        mCallback4 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is inside every mask that executeBindings tests, so the next pass
                // applies every value and attaches all listeners.
                mDirtyFlags = 0x20L;
        }
        // A full refresh also invalidates the included toolbar.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding counts as pending here too.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7, 6 and 4 carry booleans, and the cast unboxes them: a null value throws
        // NullPointerException and a non-Boolean throws ClassCastException. Unknown ids return
        // false with no change.
        if (7 == variableId) {
            setServiceEnabled((boolean) variable);
        }
        else if (2 == variableId) {
            setMedia((MediaActivity) variable);
        }
        else if (6 == variableId) {
            setLoading((boolean) variable);
        }
        else if (4 == variableId) {
            setAutoSave((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceEnabled(@Nullable boolean ServiceEnabled) {
        // Bit 0x2: only the service switch's checked state is refreshed on the next pass.
        this.mServiceEnabled = ServiceEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setMedia(@Nullable MediaActivity Media) {
        // Bit 0x4: the next pass passes the activity on to the toolbar binding. The click handlers
        // here read mMedia directly.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        // Bit 0x8: the next pass recomputes the visibility of the recycler and the service layout.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setAutoSave(boolean AutoSave) {
        this.mAutoSave = AutoSave;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar binding observes the same lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true; any other id returns false. The toolbar's own
     * views are rebound through executeBindingsOn at the end of every pass, whatever bits are set.
     */
    private boolean onChangeToolbarLayout(ToolbarLayoutBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks work for a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean serviceEnabled = mServiceEnabled;
        MediaActivity media = mMedia;
        boolean loading = mLoading;
        boolean autoSave = mAutoSave;
        int loadingAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loadingAndroidViewViewGONEAndroidViewViewVISIBLE = 0;

        // Example: setLoading(true) leaves 0x8, which hits 0x28, so the recycler becomes VISIBLE
        // and the service layout GONE; setLoading(false) gives the reverse. The 0x30, 0x22 and
        // 0x24 checks miss, so the switches and the toolbar are left alone.
        if ((dirtyFlags & 0x28L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read loading ? View.GONE : View.VISIBLE
                loadingAndroidViewViewGONEAndroidViewViewVISIBLE = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read loading ? View.VISIBLE : View.GONE
                loadingAndroidViewViewVISIBLEAndroidViewViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Setting the checked state here is not a click, so it does not reach the
            // MediaActivity switch handlers wired below.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoSaveSwitch, autoSave);
        }
        // Listeners are attached only on a full invalidate. They look up mMedia on each click, so
        // later media changes need no reattach.
        if ((dirtyFlags & 0x20L) != 0) {
            this.autoSaveSwitch.setOnClickListener(mCallback1);
            this.fab.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback3);
            this.serviceSwitch.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.recycler.setVisibility(loadingAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.serviceLayout.setVisibility(loadingAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.serviceSwitch, serviceEnabled);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The toolbar binding keeps its own copy of the activity, which its logo click uses.
            this.toolbarLayout.setMedia(media);
        }
        // Runs unconditionally, so pending bindings in the included toolbar are applied in the
        // same pass.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case does nothing while mMedia is null. The switch handlers receive the clicked
        // view as their argument.
        switch(sourceId) {
                case 1: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {

                        media.onServiceSwitchCheckedChange(callbackArg_0);
                    }

                    break;
                }
                case 2: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {

                        media.onAutoSaveSwitchCheckedChange(callbackArg_0);
                    }

                    break;
                }
                case 3: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {

                        media.openSupportLink();
                    }

                    break;
                }
                case 4: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {

                        media.openInstagram();
                    }

                    break;
                }
        }
    }

    // Listeners
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
}
