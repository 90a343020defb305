/*
 * Dagger module for the app-wide singletons: the Room database, the preference store, the network
 * service and local file storage. Most providers bind an interface to its @Inject-built
 * implementation. Callers therefore depend on AppDatabase, PreferenceDao, ApiRepository and
 * LocalCache rather than on the concrete classes.
 */
package com.dorsavo.grabit.data

import android.arch.persistence.room.Room
import android.content.Context
import com.dorsavo.grabit.data.local.database.AppDatabase
import com.dorsavo.grabit.data.local.database.DatabaseDao
import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper
import com.dorsavo.grabit.data.local.prefs.PreferenceDao
import com.dorsavo.grabit.data.local.prefs.PreferenceStore
import com.dorsavo.grabit.data.local.prefs.PreferencesConfig
import com.dorsavo.grabit.data.local.storage.LocalCache
import com.dorsavo.grabit.data.local.storage.MediaStorage
import com.dorsavo.grabit.data.network.ApiRepository
import com.dorsavo.grabit.data.network.MediaFileConfig
import com.dorsavo.grabit.data.network.MediaService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Singleton @Provides
    fun provideDatabase(context: Context): RoomDbHelper {
        // When the schema version changes without a migration, fallbackToDestructiveMigration
        // drops and recreates the tables, so saved media records are lost on such upgrades.
        return Room.databaseBuilder(context, RoomDbHelper::class.java, "grab_it.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @Singleton @Provides
    fun provideAppDatabase(databaseHelper: DatabaseDao): AppDatabase {
        // Returns the injected DatabaseDao unchanged, and DatabaseDao is itself @Singleton, so
        // every AppDatabase request gets the same object.
        return databaseHelper
    }


    @Singleton @Provides
    fun provideSharedPreferencesHelper(context: Context): PreferenceStore {
        return PreferenceStore(context)
    }

    @Singleton @Provides
    fun provideAppPreferences(sharedPreferencesImpl: PreferencesConfig): PreferenceDao {
        return sharedPreferencesImpl
    }

    @Singleton @Provides
    fun provideNetworkService(): MediaService {
        // Built once through its builder and shared by MediaFileConfig for every request.
        return MediaService.MediaServiceBuilder().build()
    }

    @Singleton @Provides
    fun provideApiRepository(networkRequestImpl: MediaFileConfig): ApiRepository {
        return networkRequestImpl
    }

    @Singleton @Provides
    fun provideFileStorage(fileHelper: MediaStorage): LocalCache {
        return fileHelper
    }

}
