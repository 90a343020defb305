/*
 * Pairs a download view that only hears success or failure with a presenter that downloads one
 * media item and is closed through BasePresenter.
 */
package com.dorsavo.grabit.mvp.service.download;

import com.dorsavo.grabit.mvp.BasePresenter;
import com.dorsavo.grabit.mvp.ContextProvider;
import com.dorsavo.grabit.pojo.GrabItMedia;

public interface DownloadContract {

    interface DownloadView extends ContextProvider {
        void onSuccess();

        void onFailure();
    }

    interface DownloadPresenter extends BasePresenter {
        void downloadMedia(GrabItMedia media);
    }
}
