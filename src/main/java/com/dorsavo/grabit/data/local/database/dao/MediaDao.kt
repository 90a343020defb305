/*
 * Room DAO for GrabItMedia rows: listing returns the newest first by LastInsertTime, an insert
 * that conflicts with an existing row replaces it, and deletion works per entity or clears the
 * whole table.
 */
package com.dorsavo.grabit.data.local.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.dorsavo.grabit.pojo.GrabItMedia

@Dao
interface MediaDao {

    @Query("SELECT * FROM GRABITMEDIA ORDER BY GRABITMEDIA.LastInsertTime DESC")
    fun getAllMedia(): List<GrabItMedia>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMedia(grabItMedia: GrabItMedia)

    @Delete
    fun deleteMedia(grabItMedia: GrabItMedia)

    @Query("DELETE FROM GRABITMEDIA")
    fun deleteAllMedia()

}
