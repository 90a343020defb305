/*
 * Builds a GrabItPresenter from a background-view provider and a MediaRepository provider. get()
 * forwards to newInstance, which resolves each provider once per call, so each get() constructs a
 * new presenter. Whether the view or repository is shared between presenters depends on those
 * providers. create() only stores the providers, so nothing is resolved until get() runs.
 */
package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.data.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundPresenterImplFactory
        implements Factory<GrabItPresenter> {
    private final Provider<BackgroundContract.BackgroundView> viewProvider;
    private final Provider<MediaRepository> dataStoreProvider;

    public BackgroundPresenterImplFactory(
            Provider<BackgroundContract.BackgroundView> viewProvider, Provider<MediaRepository> dataStoreProvider) {
        this.viewProvider = viewProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public GrabItPresenter get() {
        return newInstance(viewProvider, dataStoreProvider);
    }

    public static GrabItPresenter newInstance(Provider<BackgroundContract.BackgroundView> viewProvider, Provider<MediaRepository> dataStoreProvider) {
        // The view is resolved before the repository, in the same order the GrabItPresenter
        // constructor takes them.
        return new GrabItPresenter(viewProvider.get(), dataStoreProvider.get());
    }

    public static BackgroundPresenterImplFactory create(Provider<BackgroundContract.BackgroundView> viewProvider, Provider<MediaRepository> dataStoreProvider) {
        return new BackgroundPresenterImplFactory(viewProvider, dataStoreProvider);
    }
}
