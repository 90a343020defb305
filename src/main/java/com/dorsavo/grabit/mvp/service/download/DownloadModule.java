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
     * Exposes DownloadPresenterImpl under the contract type, unchanged.
     */
    public DownloadContract.DownloadPresenter bindPresenter(DownloadPresenterImpl presenter) {
        return presenter;
    }

}
