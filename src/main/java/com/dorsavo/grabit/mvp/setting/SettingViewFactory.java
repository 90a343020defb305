/*
 * Supplies the SettingView held by a SettingModule. get() and provideView both end in
 * provideNonNullView, so every caller receives the view the module was built with. A null view
 * fails with a NullPointerException.
 */
package com.dorsavo.grabit.mvp.setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingViewFactory
        implements Factory<SettingContract.SettingView> {
    private final SettingModule module;

    public SettingViewFactory(SettingModule module) {
        this.module = module;
    }

    @Override
    public SettingContract.SettingView get() {
        return provideView(module);
    }

    public static SettingContract.SettingView provideView(SettingModule instance) {
        return provideNonNullView(instance);
    }

    public static SettingViewFactory create(SettingModule module) {
        return new SettingViewFactory(module);
    }

    public static SettingContract.SettingView provideNonNullView(SettingModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
