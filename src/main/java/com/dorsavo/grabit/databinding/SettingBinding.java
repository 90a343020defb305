/*
 * Declares the settings screen's view handles, its three bindable values and the included
 * toolbar's binding, and leaves storing the values and rebinding to a concrete subclass. The
 * constructor takes every view already located, in a fixed order that the subclass must follow
 * when it passes entries of its bindings array. It then registers the toolbar binding as contained
 * in this one.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsavo.grabit.mvp.setting.SettingActivity;

public abstract class SettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAutoSave;
    @NonNull
    public final ImageView imgErase;
    @NonNull
    public final ImageView imgService;
    @NonNull
    public final RelativeLayout autoSaveRow;
    @NonNull
    public final RelativeLayout backgroundServiceRow;
    @NonNull
    public final LinearLayout eraseHistoryRow;
    @NonNull
    public final LinearLayout appPageRow;
    @NonNull
    public final LinearLayout changeFolderRow;
    @NonNull
    public final LinearLayout guideRow;
    @NonNull
    public final LinearLayout rateRow;
    @NonNull
    public final LinearLayout inviteRow;
    @NonNull
    public final SwitchCompat autoSaveSwitch;
    @NonNull
    public final TextView changeFolderText;
    @NonNull
    public final TextView appPageText;
    @NonNull
    public final TextView eraseHistoryText;
    @NonNull
    public final SwitchCompat backgroundServiceSwitch;
    /**
     * These values are read by the subclass when it rebinds and, for the activity, when a click
     * arrives. The shown subclass writes them only in its setters.
     */
    @Bindable
    protected boolean autoSave;
    @Bindable
    protected SettingActivity settingActivity;
    @Bindable
    protected boolean backgroundService;
    /**
     * This is the binding of the included toolbar layout, not a view. Its root view lives inside
     * this screen's view tree.
     */
    @NonNull
    public final BaseToolbarBinding toolbarBinding;

    /**
     * Parameter order matters because the subclass passes positional casts from its bindings
     * array. Reordering parameters of the same type here would silently swap views.
     */
    protected SettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgAutoSave
            , ImageView imgErase
            , ImageView imgService
            , RelativeLayout autoSaveRow
            , RelativeLayout backgroundServiceRow
            , LinearLayout eraseHistoryRow
            , LinearLayout appPageRow
            , LinearLayout changeFolderRow
            , LinearLayout guideRow
            , LinearLayout rateRow
            , LinearLayout inviteRow
            , SwitchCompat autoSaveSwitch
            , TextView changeFolderText
            , TextView appPageText
            , TextView eraseHistoryText
            , SwitchCompat backgroundServiceSwitch
            , BaseToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgAutoSave = imgAutoSave;
        this.imgErase = imgErase;
        this.imgService = imgService;
        this.autoSaveRow = autoSaveRow;
        this.backgroundServiceRow = backgroundServiceRow;
        this.eraseHistoryRow = eraseHistoryRow;
        this.appPageRow = appPageRow;
        this.changeFolderRow = changeFolderRow;
        this.guideRow = guideRow;
        this.rateRow = rateRow;
        this.inviteRow = inviteRow;
        this.autoSaveSwitch = autoSaveSwitch;
        this.changeFolderText = changeFolderText;
        this.appPageText = appPageText;
        this.eraseHistoryText = eraseHistoryText;
        this.backgroundServiceSwitch = backgroundServiceSwitch;
        this.toolbarBinding = toolbarBinding;
        // Makes this binding the toolbar binding's container, so a rebind requested by the toolbar
        // is routed through this binding.
        setContainedBinding(this.toolbarBinding);
    }

    /**
     * Each setter implementation stores the value, marks its dirty bit and schedules a rebind.
     */
    public abstract void setAutoSave(boolean autoSave);

    public abstract void setSettingActivity(@Nullable SettingActivity settingActivity);

    public abstract void setBackgroundService(boolean backgroundService);

}
