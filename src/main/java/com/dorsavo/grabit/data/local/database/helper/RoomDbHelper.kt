/*
 * Room database declaring the single GrabItMedia entity at schema version 2, using
 * GrabItTypeConverters for column types and exposing MediaDao for access.
 */
package com.dorsavo.grabit.data.local.database.helper

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import com.dorsavo.grabit.converter.GrabItTypeConverters
import com.dorsavo.grabit.data.local.database.dao.MediaDao
import com.dorsavo.grabit.pojo.GrabItMedia

@Database(entities = [(GrabItMedia::class)], version = 2)
@TypeConverters(GrabItTypeConverters::class)
abstract class RoomDbHelper : RoomDatabase() {

    abstract fun mediaDao(): MediaDao

}
