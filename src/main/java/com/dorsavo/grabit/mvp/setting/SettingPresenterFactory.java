/*
 * Supplies the settings contract presenter by taking a SettingPresenterImpl from implProvider and
 * passing it through SettingModule.bindPresenter. get() calls the Provider overload of
 * providePresenter. That overload resolves implProvider on every call and hands the instance to
 * the two-argument overload, which performs the null check. Whether the same presenter is reused
 * therefore depends on implProvider.
 */
package com.dorsavo.grabit.mvp.setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingPresenterFactory
        implements Factory<SettingContract.SettingPresenter> {
    private final SettingModule module;
    private final Provider<SettingPresenterImpl> implProvider;

    public SettingPresenterFactory(
            SettingModule module, Provider<SettingPresenterImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public SettingContract.SettingPresenter get() {
        return providePresenter(this.module, this.implProvider);
    }

    public static SettingContract.SettingPresenter providePresenter(
            SettingModule instance,
            Provider<SettingPresenterImpl> implProvider) {
        // Resolves the provider here so the null check below sees the actual instance.
        return providePresenter(instance, implProvider.get());
    }

    public static SettingPresenterFactory create(
            SettingModule module, Provider<SettingPresenterImpl> implProvider) {
        return new SettingPresenterFactory(module, implProvider);
    }

    public static SettingContract.SettingPresenter providePresenter(
            SettingModule instance, SettingPresenterImpl impl) {
        // bindPresenter returns its argument, so this throws a NullPointerException only when
        // implProvider yielded null.
        return Preconditions.checkNotNull(instance.bindPresenter(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
