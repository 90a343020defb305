/*
 * Builds DownloadPresenter objects from a download-view provider and a MediaRepository provider.
 * get() forwards to newInstance, which resolves both providers on each call. create() only stores
 * the providers, so nothing is resolved until get() runs.
 */
package com.dorsavo.grabit.mvp.service.download;

import com.dorsavo.grabit.data.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DownloadPresenter per get(). presenterProvider supplies the DownloadView passed
 * as its first argument.
 */
public final class DownloadInteractorFactory
        implements Factory<DownloadPresenter> {
    private final Provider<DownloadContract.DownloadView> presenterProvider;
    private final Provider<MediaRepository> dataStoreProvider;

    public DownloadInteractorFactory(
            Provider<DownloadContract.DownloadView> presenterProvider, Provider<MediaRepository> dataStoreProvider) {
        this.presenterProvider = presenterProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public DownloadPresenter get() {
        return newInstance(presenterProvider, dataStoreProvider);
    }

    public static DownloadPresenter newInstance(Provider<DownloadContract.DownloadView> presenterProvider, Provider<MediaRepository> dataStoreProvider) {
        // The view goes first and the repository second, matching the DownloadPresenter
        // constructor.
        return new DownloadPresenter(presenterProvider.get(), dataStoreProvider.get());
    }

    public static DownloadInteractorFactory create(Provider<DownloadContract.DownloadView> presenterProvider, Provider<MediaRepository> dataStoreProvider) {
        return new DownloadInteractorFactory(presenterProvider, dataStoreProvider);
    }
}
