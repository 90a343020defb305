/*
 * Turns the DownloadPresenter from interactorProvider into a DownloadContract.DownloadPresenter by
 * routing it through DownloadModule.bindPresenter. get() calls the Provider overload of
 * providePresenter. That overload resolves the provider and passes the instance to the
 * two-argument overload, which performs the null check.
 */
package com.dorsavo.grabit.mvp.service.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * interactorProvider supplies the DownloadPresenter and is called again on every get(), so
 * whether it is reused depends on that provider.
 */
public final class DownloadPresenterFactory
        implements Factory<DownloadContract.DownloadPresenter> {
    private final DownloadModule module;
    private final Provider<DownloadPresenter> interactorProvider;

    public DownloadPresenterFactory(
            DownloadModule module, Provider<DownloadPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public DownloadContract.DownloadPresenter get() {
        return providePresenter(this.module, this.interactorProvider);
    }

    public static DownloadContract.DownloadPresenter providePresenter(
            DownloadModule instance,
            Provider<DownloadPresenter> interactorProvider) {
        // Resolves the provider first so the null check below sees the actual instance.
        return providePresenter(instance, interactorProvider.get());
    }

    public static DownloadPresenterFactory create(
            DownloadModule module, Provider<DownloadPresenter> interactorProvider) {
        return new DownloadPresenterFactory(module, interactorProvider);
    }

    public static DownloadContract.DownloadPresenter providePresenter(
            DownloadModule instance, DownloadPresenter interactor) {
        // bindPresenter returns its argument, so this throws a NullPointerException only when the
        // provider itself yielded null.
        return Preconditions.checkNotNull(instance.bindPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
