/*
 * Base binding for one guideline row. It holds the row's title TextView and screenshot ImageView
 * as final fields, set once by the constructor, and a bindable GuideLineActivity that
 * GuideLineItemBindingImpl stores through setActivity.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.view.View;

import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;

public abstract class GuideLineItemBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView screenTitle;
  @NonNull
  public final android.widget.ImageView screenshot;
  @Bindable
  protected GuideLineActivity mActivity;
  protected GuideLineItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, android.widget.TextView screenTitle, android.widget.ImageView screenshot) {
    super(bindingComponent, root, localFieldCount);
    this.screenTitle = screenTitle;
    this.screenshot = screenshot;
  }
}
