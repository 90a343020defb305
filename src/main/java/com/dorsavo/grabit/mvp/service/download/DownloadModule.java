/*
 * Carries the DownloadView given at construction so it can be supplied to others. Through
 * bindPresenter, it also exposes DownloadPresenter as the contract presenter.
 */
package com.dorsavo.grabit.mvp.service.download;

public class DownloadModule {

    private DownloadContract.DownloadView view;

    public DownloadModule(DownloadContract.DownloadView view) {
        this.view = view;
    }

    public DownloadContract.DownloadView getView() {
        return view;
    }

    /**
     * Exposes DownloadPresenter under the contract type, unchanged.
     */
    public DownloadContract.DownloadPresenter bindPresenter(DownloadPresenter presenter) {
        return presenter;
    }

}
