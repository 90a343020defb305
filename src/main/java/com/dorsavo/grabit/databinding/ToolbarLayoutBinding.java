/*
 * Declares the custom toolbar's logo, title and toolbar views and a bindable MediaActivity.
 * ToolbarLayoutBindingImpl implements setMedia, and MediaSettingsBindingImpl calls it to share its
 * activity with this included layout.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.mvp.media.MediaActivity;

public abstract class ToolbarLayoutBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView logo;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;
  /**
   * Read on each logo click; when it is null, the click does nothing.
   */
  @Bindable
  protected MediaActivity mMedia;
  protected ToolbarLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView logo, android.widget.TextView title, android.support.v7.widget.Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.logo = logo;
    this.title = title;
    this.toolbar = toolbar;
  }
  public abstract void setMedia(@Nullable MediaActivity media);
}
