/*
 * Binds the settings screen to a SettingActivity and two switch states. The constructor maps
 * twenty views, including an included toolbar whose binding sits in slot 13, builds eleven click
 * listeners and schedules a first pass. executeBindings then attaches the listeners, sets the
 * toolbar title and pushes the two booleans into their switches, with each step gated by
 * dirty-flag bits that the setters OR in under the binding's lock. Every click comes back through
 * onItemClick, which forwards it to a SettingActivity method once one is set. Invalidation,
 * pending-work checks, the lifecycle owner and each binding pass are also passed down to the
 * toolbar binding.
 */
package com.dorsavo.grabit.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.mvp.setting.SettingActivity;
import com.dorsavo.grabit.ui.listener.PositionClickListener;

public class SettingActivityBinding extends SettingBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 20 binding slots. The entry for slot 1 says the LinearLayout there contains
        // an include of layout_toolbar, whose binding is stored in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1,
                new String[]{"layout_toolbar"},
                new int[]{13},
                new int[]{R.layout.layout_toolbar});
        // Views located by id fill slots 14 to 19. Slots 0 to 12 are found through the tags the
        // layout gives them, and slot 13 holds the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgService, 14);
        sViewsWithIds.put(R.id.imgAutoSave, 15);
        sViewsWithIds.put(R.id.imgErase, 16);
        sViewsWithIds.put(R.id.settingEraseHistory, 17);
        sViewsWithIds.put(R.id.settingChangeFolder, 18);
        sViewsWithIds.put(R.id.settingDemoVideo, 19);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView12;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback11;
    private long mDirtyFlags = -1L;

    public SettingActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SettingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for the toolbar binding that onFieldChange
        // handles. The image views are passed in the order auto-save, erase, service, so their
        // slots run 15, 16, 14, matching the id table. Likewise changeFolderText, appPageText and
        // eraseHistoryText take slots 18, 19 and 17, and appPageText is therefore the view with id
        // settingDemoVideo.
        super(bindingComponent, root, 1
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (SwitchCompat) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[17]
                , (SwitchCompat) bindings[3]
                , (BaseToolbarBinding) bindings[13]
        );
        // Clears the tag on each view that mapBindings located by tag, slots 0 to 12, now that
        // they are held in fields.
        this.autoSaveRow.setTag(null);
        this.backgroundServiceRow.setTag(null);
        this.eraseHistoryRow.setTag(null);
        this.appPageRow.setTag(null);
        this.changeFolderRow.setTag(null);
        this.guideRow.setTag(null);
        this.rateRow.setTag(null);
        this.inviteRow.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.autoSaveSwitch.setTag(null);
        this.backgroundServiceSwitch.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new PositionClickListener(this, 8);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback10 = new PositionClickListener(this, 10);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback11 = new PositionClickListener(this, 11);
        // Replaces the all-ones start value with the invalidate-all bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the invalidate-all bit. It alone drives listener attachment and the title,
            // and because it is part of the masks 0x12 and 0x18 it also reapplies both switch
            // states.
            mDirtyFlags = 16;
        }
        // Invalidating the included toolbar as well makes its pass run again, not just this
        // binding's.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the toolbar alone is enough to report outstanding work.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 5 is auto-save, 2 is the activity and 8 is background service, and any other id
        // returns false. The boolean casts unbox, so a null or non-Boolean value for 5 or 8
        // throws.
        if (5 == variableId) {
            setAutoSave((boolean) variable);
        } else if (2 == variableId) {
            setSettingActivity((SettingActivity) variable);
        } else if (8 == variableId) {
            setBackgroundService((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
        synchronized (this) {
            // Bit 0x2 is matched only by the mask 0x12, so only the auto-save switch is refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSettingActivity(@Nullable SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
        synchronized (this) {
            // No mask in executeBindings includes 0x4, because the activity is read when a click
            // arrives. A new value therefore applies from the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setBackgroundService(boolean backgroundService) {
        this.backgroundService = backgroundService;
        synchronized (this) {
            // Bit 0x8 is matched only by the mask 0x18, which refreshes the background-service
            // switch.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down to the included toolbar binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding registered by the superclass constructor.
                // Any other id reports no change.
                return onChangeToolbarBinding((BaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(BaseToolbarBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // A toolbar change with field id 0 sets bit 0x1 and returns true, which makes
                    // the library request a rebind. No branch below tests 0x1, but
                    // executeBindingsOn still runs the toolbar's own pass.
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
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change arriving during the pass is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean autoSave = false;
        SettingActivity settingActivity = null;
        boolean backgroundService = false;

        // Current values are read even when their bits are clear. The masks below decide whether
        // they are applied.
        autoSave = this.autoSave;
        settingActivity = this.settingActivity;
        backgroundService = this.backgroundService;

        // Rows and their switches share handlers, as the source ids show: the auto-save row (3)
        // and switch (4) both reach onClickAutoSave, and the background-service row (1) and switch
        // (2) both reach onClickBackgroundService.
        if ((dirtyFlags & 0x10L) != 0) {
            this.autoSaveRow.setOnClickListener(mCallback3);
            this.backgroundServiceRow.setOnClickListener(mCallback1);
            this.eraseHistoryRow.setOnClickListener(mCallback8);
            this.appPageRow.setOnClickListener(mCallback10);
            this.changeFolderRow.setOnClickListener(mCallback5);
            this.guideRow.setOnClickListener(mCallback9);
            this.rateRow.setOnClickListener(mCallback6);
            this.inviteRow.setOnClickListener(mCallback7);
            this.mboundView12.setOnClickListener(mCallback11);
            this.autoSaveSwitch.setOnClickListener(mCallback4);
            this.backgroundServiceSwitch.setOnClickListener(mCallback2);
            // The title is set only on full invalidation, so it is applied after construction or
            // after a later invalidateAll.
            this.toolbarBinding.setTitleRes(R.string.settings);
        }
        // Example: setAutoSave(true) after the first pass leaves the flags at 0x2. 0x2 & 0x12 is
        // nonzero, so this switch is checked, while 0x2 & 0x18 and 0x2 & 0x10 are zero, so the
        // other switch and the listeners are left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.autoSaveSwitch, autoSave);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.backgroundServiceSwitch, backgroundService);
        }
        // Runs the toolbar's pending bindings after this layout's, on every pass whatever the
        // flags.
        executeBindingsOn(toolbarBinding);
    }

    // Dispatches clicks from the listeners created in the constructor by their source id.
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source ids map to views this way: 8 is eraseHistoryRow, 9 guideRow, 6 rateRow, 7
            // inviteRow, 5 changeFolderRow, 10 appPageRow and 11 the TextView in slot 12.
            case 8: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                // Until a SettingActivity is set, every case ignores the click instead of
                // throwing.
                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.showClearHistoryDialog();
                }
                break;
            }
            case 9: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.openGuideLine();
                }
                break;
            }
            case 2: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    // Ids 1 and 2, the background-service row and its switch, both end up here.
                    // The handler receives whichever of the two views was clicked.
                    settingActivity.onClickBackgroundService(callbackArg_0);
                }
                break;
            }
            case 6: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.onRateClicked();
                }
                break;
            }
            case 1: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.onClickBackgroundService(callbackArg_0);
                }
                break;
            }
            case 7: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.shareApp();
                }
                break;
            }
            case 4: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    // Ids 3 and 4, the auto-save row and its switch, share this handler in the
                    // same way and pass the clicked view.
                    settingActivity.onClickAutoSave(callbackArg_0);
                }
                break;
            }
            case 5: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.chooseDownloadFolder();
                }
                break;
            }
            case 10: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    // Reached from appPageRow, so that row opens the rating page, while rateRow
                    // goes to onRateClicked instead.
                    settingActivity.openRatingPage();
                }
                break;
            }
            case 3: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    settingActivity.onClickAutoSave(callbackArg_0);
                }
                break;
            }
            case 11: {
                SettingActivity settingActivity = this.settingActivity;
                boolean settingActivityJavaLangObjectNull = false;


                settingActivityJavaLangObjectNull = (settingActivity) != (null);
                if (settingActivityJavaLangObjectNull) {


                    // Reached through listener 11 from the TextView in slot 12.
                    settingActivity.openPrivacyPolicy();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): autoSave
        flag 2 (0x4L): settingActivity
        flag 3 (0x8L): backgroundService
        flag 4 (0x10L): null
    flag mapping end*/
}
