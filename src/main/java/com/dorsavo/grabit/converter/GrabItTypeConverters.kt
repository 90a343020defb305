/*
 * Room type converters that store an Owner column as a JSON string and read it back, using Gson
 * with an Owner TypeToken in both directions.
 */
package com.dorsavo.grabit.converter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorsavo.grabit.pojo.Owner

class GrabItTypeConverters {

    @TypeConverter
    fun toJson(owner: Owner?): String? {
        val gson = Gson()
        val type = object : TypeToken<Owner>() {}.type
        // A null owner is written as the JSON text "null".
        return gson.toJson(owner, type)
    }

    @TypeConverter
    fun fromJson(jsonString: String?): Owner? {
        val gson = Gson()
        val type = object : TypeToken<Owner>() {}.type
        // A null column value gives a null Owner.
        return gson.fromJson<Owner?>(jsonString, type)
    }

}
