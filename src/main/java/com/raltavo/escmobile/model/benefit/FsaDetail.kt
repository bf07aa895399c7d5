/*
 * Holds FSA view permission, a disclaimer and a list of yearly balances. The two year flags
 * recompute against the system clock's current year on every read, and a null list yields false.
 */
package com.raltavo.escmobile.model.benefit

import java.time.LocalDate

private const val HcfsaStringId = "HCFSA"

data class FsaDetail(
    val canUserViewFsa: Boolean,
    val disclaimMsg: String?,
    val perId: Int,
    val fsaDataInfo: List<FsaBalance>?
) {
    val hasPreviousYearBalance: Boolean
        get() = fsaDataInfo?.any { it.year == LocalDate.now().year - 1 } ?: false

    val hasCurrentYearBalance: Boolean
        get() = fsaDataInfo?.any { it.year == LocalDate.now().year } ?: false

    data class FsaBalance(
        val year: Int,
        val amount: Double,
        val fsaType: String,
        val asOfDate: String
    ) {
        /**
         * Case-sensitive exact match against the HCFSA constant.
         */
        fun isHcfsa(): Boolean = fsaType == HcfsaStringId
    }
}
