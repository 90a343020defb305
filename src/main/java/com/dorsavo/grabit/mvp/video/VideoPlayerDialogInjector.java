/*
 * Assigns the presenter into a dialog's package-private presenter field.
 */
package com.dorsavo.grabit.mvp.video;

public final class VideoPlayerDialogInjector {
  public static void injectPresenter(VideoPlayerDialog instance, VideoPresenter presenter) {
    instance.presenter = presenter;
  }
}
