package com.dorsavo.grabit.mvp.video;

import android.net.Uri;

import com.dorsavo.grabit.mvp.BasePresenter;
import com.dorsavo.grabit.mvp.ContextProvider;

/**
 * VideoView is driven by the presenter; VideoPresenter is the presenter side.
 */
public interface VideoContract {

    public interface VideoView extends ContextProvider {
        void setVideoUri(Uri uri);
    }

    public interface VideoPresenter extends BasePresenter {
    }

}
