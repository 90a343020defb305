/*
 * Injects MediaActivity's two package-private fields, presenter and urlMonitor, by plain
 * assignment. This must happen before the activity uses either field.
 */
package com.dorsavo.grabit.mvp.media;

import com.dorsavo.grabit.clipboard.ClipboardWatcher;

public final class MediaActivityInjector {
  public static void injectPresenter(
      MediaActivity instance, MediaContract.MediaPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlMonitor(MediaActivity instance, ClipboardWatcher urlMonitor) {
    instance.urlMonitor = urlMonitor;
  }
}
