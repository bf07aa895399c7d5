/*
 * Models punch categories plus optional restrictions and a sync timestamp, turning integer flags
 * into booleans; each flag is true only when it equals exactly 1, so 0, other numbers or null read
 * false.
 */
package com.raltavo.escmobile.model.punch

data class PunchCategoryList(
    val punchCategories: List<PunchCategory>,
    val punchRestrictions: PunchRestrictions?,
    val gimbalMetadataSyncDate: Long?,
    private val allowTransfers: Int,
) {
    fun doesAllowTransfers(): Boolean = allowTransfers == 1

    data class PunchCategory(
        val name: String,
        val description: String,
        val punchCategory: Long,
        private val defaultOrgLevelsFlag: Int,
        private val webPunchFlag: Int,
    ) {
        val isDefaultOrgLevel: Boolean
            get() = defaultOrgLevelsFlag == 1
        val isWebPunch: Boolean
            get() = webPunchFlag == 1
    }

    data class PunchRestrictions(
        private val locationEnabled: Int?,
        private val captureGeolocation: Int?,
    ) {
        /**
         * A null locationEnabled compares unequal to 1, so missing restriction data gives false.
         */
        val isGimbalRestricted: Boolean
            get() = locationEnabled == 1
        val isGeolocationRestricted: Boolean
            get() = captureGeolocation == 1
    }
}
