package com.dorsavo.grabit.di.context;

import a.a.b_2;
import a.a.d_2;

import android.content.Context;

/**
 * Supplies the Context of one ContextModule. Every get reads the module again and keeps no cached
 * copy.
 */
public final class ContextModule_ProvideContextFactory implements b_2<Context> {
  private final ContextModule module;

  /**
   * b delegates to get, so both paths return the same module's Context.
   */
  @Override
  public Object b() {
    return get();
  }

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(ContextModule instance) {
    return provideContextChecked(instance);
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public static Context provideContextChecked(ContextModule instance) {
    // getContext returns whatever the module was built with. This is the one place its result is
    // handed on, together with the message below.
    return d_2.a(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
