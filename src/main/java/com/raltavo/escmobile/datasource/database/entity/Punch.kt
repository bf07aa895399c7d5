package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index rejects a repeated non-null externalId; SQLite treats nulls as distinct, so
 * many rows may have none.
 */
@Entity(tableName = "Punch", indices = [Index(value = ["externalId"], unique = true)])
data class Punch(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("externalId")
    val externalId: Long?,

    @ColumnInfo("timestamp")
    val timestamp: Long,

    @ColumnInfo("comment")
    val comment: String,

    @ColumnInfo("status")
    val status: PunchStatus,

    @ColumnInfo("punchCategoryId")
    val punchCategoryId: Long,

    @ColumnInfo("placeId")
    val placeId: String?,

    @ColumnInfo("placeName")
    val placeName: String?,

    @ColumnInfo("latitude")
    val latitude: Double?,

    @ColumnInfo("longitude")
    val longitude: Double?,

    @ColumnInfo("mockedLocation")
    val mockedLocation: Int?
) {
    /**
     * Shows the timestamp then the category id, e.g. "1700) 4", leaving out the status.
     */
    override fun toString(): String = "$timestamp) $punchCategoryId"
}
