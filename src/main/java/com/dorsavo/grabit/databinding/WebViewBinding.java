/*
 * Holds a WebView and the binding of an included base toolbar. The toolbar binding is registered
 * as contained by this one, so its rebind requests go through this binding.
 */
package com.dorsavo.grabit.databinding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class WebViewBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final BaseToolbarBinding contentBinding;
  @NonNull
  public final android.webkit.WebView webView;
  protected WebViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, BaseToolbarBinding contentBinding, android.webkit.WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.contentBinding = contentBinding;
    setContainedBinding(this.contentBinding);
    this.webView = webView;
  }
}
