/*
 * Holds the main screen's view references and bindable state for MediaSettingsBindingImpl. That
 * class implements the four setters and turns the stored values into switch states, view
 * visibility and the toolbar's MediaActivity.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.mvp.media.MediaActivity;

/**
 * Main screen views with an included toolbar binding. It has four bound values: the service
 * and auto-save flags, the loading flag, and the MediaActivity that handles clicks.
 */
public abstract class MediaSettingsBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Switch autoSaveSwitch;
  @NonNull
  public final android.support.design.widget.FloatingActionButton fab;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.support.v7.widget.RecyclerView recycler;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final android.widget.ImageView logo;
  @NonNull
  public final android.widget.Switch serviceSwitch;
  /**
   * A nested binding with its own views and dirty state. The implementation forwards invalidation,
   * pending checks, the lifecycle owner and the MediaActivity to it.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;
  @Bindable
  protected boolean mServiceEnabled;
  @Bindable
  protected MediaActivity mMedia;
  /**
   * When true, the implementation shows the recycler and hides the service layout; when false, it
   * does the reverse.
   */
  @Bindable
  protected boolean mLoading;
  @Bindable
  protected boolean mAutoSave;
  protected MediaSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, android.widget.Switch autoSaveSwitch, android.support.design.widget.FloatingActionButton fab, android.widget.TextView titleText, android.support.v7.widget.RecyclerView recycler, android.widget.LinearLayout contentLayout, android.widget.ImageView logo, android.widget.Switch serviceSwitch, ToolbarLayoutBinding toolbarLayout) {
    super(bindingComponent, root, localFieldCount);
    this.autoSaveSwitch = autoSaveSwitch;
    this.fab = fab;
    this.titleText = titleText;
    this.recycler = recycler;
    this.contentLayout = contentLayout;
    this.logo = logo;
    this.serviceSwitch = serviceSwitch;
    this.toolbarLayout = toolbarLayout;
    // Marks the toolbar binding as contained by this one, so the toolbar's rebind requests are
    // routed through this binding.
    setContainedBinding(this.toolbarLayout);
  }
  /**
   * Each setter stores its value and schedules a rebind in the implementation.
   */
  public abstract void setMedia(@Nullable MediaActivity media);
  public abstract void setLoading(boolean loading);
  public abstract void setServiceEnabled(boolean serviceEnabled);
  public abstract void setAutoSave(boolean autoSave);
}
