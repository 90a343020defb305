/*
 * Holds the toolbar view and a bindable string resource id for its title. A concrete subclass
 * decides how setting that id reaches the toolbar. The toolbar reference is fixed at construction.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseToolbarBinding extends ViewDataBinding {

    @Bindable
    protected int titleRes;
    @NonNull
    public final Toolbar toolbar;

    protected BaseToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setTitleRes(int titleRes);

}
