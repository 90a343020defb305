/*
 * Holds the view given at construction so VideoViewFactory can supply it.
 */
package com.dorsavo.grabit.mvp.video;

public class VideoModule {

    private VideoContract.VideoView view;

    public VideoModule(VideoContract.VideoView videoview) {
        view = videoview;
    }

    public VideoContract.VideoView getView() {
        return view;
    }

}
