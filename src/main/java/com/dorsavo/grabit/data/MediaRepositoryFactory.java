package com.dorsavo.grabit.data;

import com.dorsavo.grabit.data.local.database.AppDatabase;
import com.dorsavo.grabit.data.local.prefs.PreferenceDao;
import com.dorsavo.grabit.data.local.storage.LocalCache;
import com.dorsavo.grabit.data.network.ApiRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MediaRepository on every get() from whatever the four providers return then.
 */
public final class MediaRepositoryFactory implements Factory<MediaRepository> {
  private final Provider<AppDatabase> databaseProvider;
  private final Provider<ApiRepository> apiProvider;
  private final Provider<PreferenceDao> preferencesProvider;
  private final Provider<LocalCache> cacheProvider;

  public MediaRepositoryFactory(Provider<AppDatabase> databaseProvider,
      Provider<ApiRepository> apiProvider, Provider<PreferenceDao> preferencesProvider,
      Provider<LocalCache> cacheProvider) {
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MediaRepository get() {
    return new MediaRepository(databaseProvider.get(), apiProvider.get(),
        preferencesProvider.get(), cacheProvider.get());
  }

  public static MediaRepositoryFactory create(Provider<AppDatabase> databaseProvider,
      Provider<ApiRepository> apiProvider, Provider<PreferenceDao> preferencesProvider,
      Provider<LocalCache> cacheProvider) {
    return new MediaRepositoryFactory(databaseProvider, apiProvider, preferencesProvider,
        cacheProvider);
  }
}
