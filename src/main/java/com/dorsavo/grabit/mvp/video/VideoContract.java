package com.dorsavo.grabit.mvp.video;

import android.net.Uri;

import com.dorsavo.grabit.mvp.BaseView;
import com.dorsavo.grabit.mvp.ContextProvider;

/**
 * VideoView is driven by the presenter; BaseVideoView is the presenter side.
 */
public interface VideoContract {

    public interface VideoView extends ContextProvider {
        void setVideoUri(Uri uri);
    }

    public interface BaseVideoView extends BaseView {
    }

}
