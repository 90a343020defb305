/*
 * Supplies the ClipboardWatcher binding by calling MediaViewModule.provideClipboardWatcher on each
 * get(). A null result throws a NullPointerException with the message below. How many watchers
 * exist depends on the module and on any scoping around this factory.
 */
package com.dorsavo.grabit.mvp.media;

import com.dorsavo.grabit.clipboard.ClipboardWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModuleUrlMonitorFactory implements Factory<ClipboardWatcher> {
  private final MediaViewModule module;

  public MediaModuleUrlMonitorFactory(MediaViewModule module) {
    this.module = module;
  }

  @Override
  public ClipboardWatcher get() {
    return provideUrlMonitor(module);
  }

  public static ClipboardWatcher provideUrlMonitor(MediaViewModule module) {
    return provideUrlMonitorChecked(module);
  }

  public static MediaModuleUrlMonitorFactory create(MediaViewModule module) {
    return new MediaModuleUrlMonitorFactory(module);
  }

  public static ClipboardWatcher provideUrlMonitorChecked(MediaViewModule module) {
    return Preconditions.checkNotNull(
        module.provideClipboardWatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
