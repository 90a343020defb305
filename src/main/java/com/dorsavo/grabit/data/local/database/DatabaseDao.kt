/*
 * Implements AppDatabase by forwarding each call to the Room media DAO obtained from RoomDbHelper.
 */
package com.dorsavo.grabit.data.local.database

import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper
import com.dorsavo.grabit.pojo.GrabItMedia
import rx.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatabaseDao @Inject constructor(mDbHelper: RoomDbHelper) : AppDatabase {

    private val dbHelper: RoomDbHelper = mDbHelper


    override fun insertMedia(media: GrabItMedia) {
        // Runs synchronously on the calling thread.
        return dbHelper.mediaDao().insertMedia(media)
    }

    override fun getAllMedia(): Observable<List<GrabItMedia>> {
        // fromCallable defers the query until subscription, so the read runs on the subscriber's
        // scheduler and emits the full list once.
        return Observable.fromCallable({ dbHelper.mediaDao().getAllMedia() })
    }

    override fun deleteMedia(media: GrabItMedia?){
        // A null record is ignored instead of being passed to Room.
        if(media != null) dbHelper.mediaDao().deleteMedia(media)
    }

    override fun deleteAll() {
        dbHelper.mediaDao().deleteAllMedia()
    }

}
