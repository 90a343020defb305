/*
 * Writes the presenter straight into the service's package-visible field, so both must share this
 * package.
 */
package com.dorsavo.grabit.mvp.service.download;

public final class DownloadServiceInjections {
    public static void injectPresenter(
            DownloadFileService instance, DownloadContract.DownloadPresenter presenter) {
        instance.presenter = presenter;
    }
}
