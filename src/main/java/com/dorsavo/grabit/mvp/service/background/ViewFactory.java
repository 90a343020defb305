/*
 * Supplies the BackgroundView held by a BackgroundModule. get() and provideView both go through
 * provideNonNullView, so every caller receives the same view object the module was built with. A
 * null view fails with a NullPointerException.
 */
package com.dorsavo.grabit.mvp.service.background;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory
        implements Factory<BackgroundContract.BackgroundView> {
    private final BackgroundModule module;

    public ViewFactory(BackgroundModule module) {
        this.module = module;
    }

    @Override
    public BackgroundContract.BackgroundView get() {
        return provideView(module);
    }

    public static BackgroundContract.BackgroundView provideView(BackgroundModule instance) {
        return provideNonNullView(instance);
    }

    public static ViewFactory create(BackgroundModule module) {
        return new ViewFactory(module);
    }

    public static BackgroundContract.BackgroundView provideNonNullView(BackgroundModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
