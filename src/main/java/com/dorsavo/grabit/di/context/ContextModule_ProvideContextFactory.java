/*
 * A Dagger Factory that supplies the Context held by a ContextModule. get, provideContext and
 * provideContextChecked all end in module.getContext() and fail when it returns null.
 */
package com.dorsavo.grabit.di.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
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
    // Throws NullPointerException with this message if the module's Context is null, so a missing
    // Context fails at injection time rather than later.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
