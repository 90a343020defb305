package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.local.database.AppDatabase;
import com.dorsavo.grabit.data.local.database.DatabaseDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideAppDatabase: every get() asks the module again.
 */
public final class DatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;
  private final Provider<DatabaseDao> daoProvider;

  public DatabaseFactory(AppModule module, Provider<DatabaseDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public AppDatabase get() {
    return module.provideAppDatabase(daoProvider.get());
  }

  public static DatabaseFactory create(AppModule module, Provider<DatabaseDao> daoProvider) {
    return new DatabaseFactory(module, daoProvider);
  }
}
