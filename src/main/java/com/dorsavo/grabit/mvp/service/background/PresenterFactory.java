/*
 * Supplies the background contract presenter by taking a GrabItPresenter from implProvider and
 * passing it through BackgroundModule.bindPresenter, which returns it as the contract type. get()
 * calls the Provider overload of providePresenter, and that overload resolves implProvider and
 * hands the instance to the two-argument overload holding the null check. Because the provider is
 * resolved on every call, whether the same presenter comes back depends on that provider.
 */
package com.dorsavo.grabit.mvp.service.background;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory
        implements Factory<BackgroundContract.BackgroundPresenter> {
    private final BackgroundModule module;
    private final Provider<GrabItPresenter> implProvider;

    public PresenterFactory(
            BackgroundModule module, Provider<GrabItPresenter> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public BackgroundContract.BackgroundPresenter get() {
        return providePresenter(this.module, this.implProvider);
    }

    public static BackgroundContract.BackgroundPresenter providePresenter(
            BackgroundModule instance,
            Provider<GrabItPresenter> implProvider) {
        // Resolves the provider here so the null check below sees the actual instance.
        return providePresenter(instance, implProvider.get());
    }

    public static PresenterFactory create(
            BackgroundModule module, Provider<GrabItPresenter> implProvider) {
        return new PresenterFactory(module, implProvider);
    }

    public static BackgroundContract.BackgroundPresenter providePresenter(
            BackgroundModule instance, GrabItPresenter impl) {
        // bindPresenter returns its argument, so this throws only when implProvider yielded null.
        return Preconditions.checkNotNull(instance.bindPresenter(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
