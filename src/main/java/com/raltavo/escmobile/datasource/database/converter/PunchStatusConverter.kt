/*
 * Stores PunchStatus as its enum ordinal, so reordering or inserting constants changes how saved
 * rows read back.
 */
package com.raltavo.escmobile.datasource.database.converter

import androidx.room.TypeConverter
import com.raltavo.escmobile.datasource.database.entity.PunchStatus

class PunchStatusConverter {
    @TypeConverter
    fun fromPunchStatus(status: PunchStatus) = status.ordinal

    @TypeConverter
    fun toPunchStatus(ordinal: Int) = PunchStatus.values()[ordinal]
}
