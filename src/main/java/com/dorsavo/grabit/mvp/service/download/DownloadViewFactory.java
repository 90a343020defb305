/*
 * Supplies the DownloadView held by a DownloadModule. get() and provideView both end in
 * provideNonNullView, so every caller receives the view the module was built with. A null view
 * fails with a NullPointerException.
 */
package com.dorsavo.grabit.mvp.service.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewFactory
        implements Factory<DownloadContract.DownloadView> {
    private final DownloadModule module;

    public DownloadViewFactory(DownloadModule module) {
        this.module = module;
    }

    @Override
    public DownloadContract.DownloadView get() {
        return provideView(module);
    }

    public static DownloadContract.DownloadView provideView(DownloadModule instance) {
        return provideNonNullView(instance);
    }

    public static DownloadViewFactory create(DownloadModule module) {
        return new DownloadViewFactory(module);
    }

    public static DownloadContract.DownloadView provideNonNullView(DownloadModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
