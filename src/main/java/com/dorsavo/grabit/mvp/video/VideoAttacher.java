/*
 * Contract for attaching a VideoPlayerDialog instance, as its onCreate does.
 */
package com.dorsavo.grabit.mvp.video;

public interface VideoAttacher {
    void attachView(VideoPlayerDialog videoPlayerDialog);
}
