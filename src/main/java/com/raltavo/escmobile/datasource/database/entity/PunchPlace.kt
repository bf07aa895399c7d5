package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Gimbal place that a punch can be made at, by its identifier.
 */
@Entity(tableName = "PunchPlace")
data class PunchPlace(
    @PrimaryKey
    @ColumnInfo("id")
    val id: String,

    @ColumnInfo("name")
    val name: String
)
