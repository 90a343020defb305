/*
 * Contract for saving, listing and deleting GrabItMedia records, which DatabaseDao implements over
 * Room.
 */
package com.dorsavo.grabit.data.local.database

import com.dorsavo.grabit.pojo.GrabItMedia
import rx.Observable

interface AppDatabase {
    fun insertMedia(media: GrabItMedia)
    fun getAllMedia(): Observable<List<GrabItMedia>>
    fun deleteMedia(media: GrabItMedia?)
    fun deleteAll()
}
