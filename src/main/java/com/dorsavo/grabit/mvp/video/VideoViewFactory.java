package com.dorsavo.grabit.mvp.video;

public final class VideoViewFactory implements a.a.b_2<VideoContract.VideoView> {
  private final VideoModule module;

  /**
   * Delegates to get(), so both accessors yield the module's view.
   */
  @Override
  public Object b() {
    return get();
  }

  public VideoViewFactory(VideoModule module) {
    this.module = module;
  }

  public VideoContract.VideoView get() {
    return provideView(module);
  }

  public static VideoContract.VideoView provideView(VideoModule instance) {
    return provideViewChecked(instance);
  }

  public static VideoViewFactory create(VideoModule module) {
    return new VideoViewFactory(module);
  }

  public static VideoContract.VideoView provideViewChecked(VideoModule instance) {
    // The message applies when the module holds no view.
    return a.a.d_2.a(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
