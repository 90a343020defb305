package com.dorsavo.grabit.data;

import android.content.Context;
import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideDatabase: every get() asks the module again.
 */
public final class DbHelperFactory implements Factory<RoomDbHelper> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public DbHelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomDbHelper get() {
    return module.provideDatabase(contextProvider.get());
  }

  public static DbHelperFactory create(AppModule module, Provider<Context> contextProvider) {
    return new DbHelperFactory(module, contextProvider);
  }
}
