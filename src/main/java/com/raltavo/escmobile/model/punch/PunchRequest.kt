package com.raltavo.escmobile.model.punch

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

////////////////////////////////////////////////////////////
// Request Models
////////////////////////////////////////////////////////////
data class PunchRequest(
    val punchCategory: Long,
    val comment: String = "",
    val placeId: String? = null,
    val geolocation: Geolocation? = null,
    val orgLevels: List<OrgLevelSelection>,
    val datetime: String? = ZonedDateTime.now().toFormattedPunchDateTime(),
) {
    /**
     * Parsed when the object is built, so datetime must be non-null and match this pattern, with
     * the offset written as +hhmm (no colon), or construction throws. Left out, it is the current
     * time.
     */
    val timestamp: Long =
        ZonedDateTime.parse(
            datetime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"),
        ).toInstant().toEpochMilli()

    data class Geolocation(
        val latitude: Double,
        val longitude: Double,
        val mocked: Int,
    )

    data class OrgLevelSelection(
        val depth: Long,
        val orgLevelId: Long,
    )
}
