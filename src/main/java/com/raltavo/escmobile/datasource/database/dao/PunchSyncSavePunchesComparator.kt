/*
 * Sorts pairs by the Punch in their first slot and ignores the second element entirely.
 */
package com.raltavo.escmobile.datasource.database.dao

import com.raltavo.escmobile.datasource.database.entity.Punch
import kotlin.comparisons.compareValues

// Orders punch pairs by timestamp, newest first.
class PunchSyncSavePunchesComparator : java.util.Comparator<Pair<Punch, *>> {
    /**
     * Negating both timestamps turns compareValues' ascending order into descending, so timestamp
     * 200 sorts before 100.
     */
    override fun compare(
        o1: Pair<Punch, *>,
        o2: Pair<Punch, *>
    ) = compareValues(-o1.first.timestamp, -o2.first.timestamp)
}
