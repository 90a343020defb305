/*
 * Supplies the MediaView binding from MediaViewModule.getView(). The module is built with the
 * activity in MediaActivity.onCreate, so that activity's module supplies the view. A null view
 * throws a NullPointerException.
 */
package com.dorsavo.grabit.mvp.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModuleViewFactory implements Factory<MediaContract.MediaView> {
  private final MediaViewModule module;

  public MediaModuleViewFactory(MediaViewModule module) {
    this.module = module;
  }

  @Override
  public MediaContract.MediaView get() {
    return provideView(module);
  }

  public static MediaContract.MediaView provideView(MediaViewModule module) {
    return provideViewChecked(module);
  }

  public static MediaModuleViewFactory create(MediaViewModule module) {
    return new MediaModuleViewFactory(module);
  }

  public static MediaContract.MediaView provideViewChecked(MediaViewModule module) {
    return Preconditions.checkNotNull( module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
