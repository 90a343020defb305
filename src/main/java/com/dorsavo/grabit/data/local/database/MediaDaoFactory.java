/*
 * Supplies a DatabaseDao built around the RoomDbHelper taken from the injected provider. Each
 * get() call goes through provideDao and so builds a new DatabaseDao, while create only wraps the
 * provider in a factory.
 */
package com.dorsavo.grabit.data.local.database;

import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaDaoFactory implements Factory<DatabaseDao> {
  private final Provider<RoomDbHelper> roomDbHelperProvider;

  public MediaDaoFactory(Provider<RoomDbHelper> roomDbHelperProvider) {
    this.roomDbHelperProvider = roomDbHelperProvider;
  }

  @Override
  public DatabaseDao get() {
    return provideDao(roomDbHelperProvider);
  }

  public static DatabaseDao provideDao(Provider<RoomDbHelper> roomDbHelperProvider) {
    return new DatabaseDao(roomDbHelperProvider.get());
  }

  public static MediaDaoFactory create(Provider<RoomDbHelper> roomDbHelperProvider) {
    return new MediaDaoFactory(roomDbHelperProvider);
  }
}
