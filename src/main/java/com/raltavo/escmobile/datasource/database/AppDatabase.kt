/*
 * Declares the Room database holding organization levels, items, defaults and selections, plus
 * punches, punch places and punch categories, with OrgSelectionDetail as a read-only view. Callers
 * build an instance through create and reach the tables only through the DAO accessors, whose
 * implementations Room generates. The registered type converters let entities keep PunchStatus
 * values and lists of Long ids in ordinary columns.
 */
package com.raltavo.escmobile.datasource.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.raltavo.escmobile.datasource.database.converter.LongListConverter
import com.raltavo.escmobile.datasource.database.converter.PunchStatusConverter
import com.raltavo.escmobile.datasource.database.dao.OrgDefaultDao
import com.raltavo.escmobile.datasource.database.dao.OrgLevelDao
import com.raltavo.escmobile.datasource.database.dao.PunchCategoryDao
import com.raltavo.escmobile.datasource.database.dao.PunchDao
import com.raltavo.escmobile.datasource.database.dao.PunchPlaceDao
import com.raltavo.escmobile.datasource.database.dao.PunchSyncDao
import com.raltavo.escmobile.datasource.database.entity.OrgDefault
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel
import com.raltavo.escmobile.datasource.database.entity.OrgSelection
import com.raltavo.escmobile.datasource.database.entity.OrgSelectionDetail
import com.raltavo.escmobile.datasource.database.entity.Punch
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchPlace

/**
 * The schema is at version 1 and is not exported, so any change to these entities or the view
 * needs a higher version and a migration, or Room refuses to open the existing file.
 */
@Database(
    entities = [
        OrgLevel::class,
        OrgItem::class,
        OrgDefault::class,
        OrgSelection::class,
        Punch::class,
        PunchPlace::class,
        PunchCategory::class
    ],
    views = [OrgSelectionDetail::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(
    PunchStatusConverter::class,
    LongListConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun orgLevelDao(): OrgLevelDao
    abstract fun orgDefaultDao(): OrgDefaultDao
    abstract fun punchDao(): PunchDao
    abstract fun punchSyncDao(): PunchSyncDao
    abstract fun punchPlaceDao(): PunchPlaceDao
    abstract fun punchCategoryDao(): PunchCategoryDao

    companion object {
        /**
         * Each call builds a new database object for the file named dbName; nothing here caches or
         * reuses an instance.
         */
        fun create(context: Context, dbName: String): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, dbName).build()
        }
    }
}
