/*
 * Builds a SettingPresenterImpl from a settings-view provider and a MediaRepository provider.
 * get() forwards to newInstance, which resolves both providers on each call, so every get()
 * constructs a new presenter. create() only stores the providers, so nothing is resolved until
 * get() runs.
 */
package com.dorsavo.grabit.mvp.setting;

import com.dorsavo.grabit.data.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenterImplFactory
        implements Factory<SettingPresenterImpl> {
    private final Provider<SettingContract.SettingView> viewProvider;
    private final Provider<MediaRepository> storeProvider;

    public SettingPresenterImplFactory(
            Provider<SettingContract.SettingView> viewProvider, Provider<MediaRepository> storeProvider) {
        this.viewProvider = viewProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public SettingPresenterImpl get() {
        return newInstance(viewProvider, storeProvider);
    }

    public static SettingPresenterImpl newInstance(
            Provider<SettingContract.SettingView> viewProvider,
            Provider<MediaRepository> storeProvider) {
        // The view is resolved before the store, matching the constructor's parameter order.
        return new SettingPresenterImpl(viewProvider.get(), storeProvider.get());
    }

    public static SettingPresenterImplFactory create(
            Provider<SettingContract.SettingView> viewProvider,
            Provider<MediaRepository> storeProvider) {
        return new SettingPresenterImplFactory(viewProvider, storeProvider);
    }
}
