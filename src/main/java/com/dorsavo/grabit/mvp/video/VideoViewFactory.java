/*
 * Factory that supplies the VideoView held by a VideoModule and rejects a null view.
 */
package com.dorsavo.grabit.mvp.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoViewFactory implements Factory<VideoContract.VideoView> {
  private final VideoModule module;

  public VideoViewFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  public VideoContract.VideoView get() {
    return provideView(module);
  }

  public static VideoContract.VideoView provideView(VideoModule instance) {
    return provideViewChecked(instance);
  }

  public static VideoViewFactory create(VideoModule module) {
    return new VideoViewFactory(module);
  }

  /**
   * Dagger's checkNotNull throws a NullPointerException with this message when the module holds a
   * null view, so a missing view fails at injection.
   */
  public static VideoContract.VideoView provideViewChecked(VideoModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
