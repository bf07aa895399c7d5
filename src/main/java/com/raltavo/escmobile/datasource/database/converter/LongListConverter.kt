/*
 * Room converters that store a List<Long> column as JSON text, so [3, 7] is saved as "[3,7]" and
 * parsed back.
 */
package com.raltavo.escmobile.datasource.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LongListConverter {
    @TypeConverter
    fun fromIdList(value: List<Long>): String =
        Gson().toJson(value)

    @TypeConverter
    fun toIdList(value: String): List<Long> =
        Gson().fromJson(value, object : TypeToken<List<Long>>() {}.type)
}
