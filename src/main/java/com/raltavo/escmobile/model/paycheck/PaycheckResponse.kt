/*
 * Wraps the paycheck list that Gson reads from JSON, plus the CanSeeViewMore flag as containsMore.
 */
package com.raltavo.escmobile.model.paycheck

import com.google.gson.annotations.SerializedName

data class PaycheckResponse(
    @SerializedName("PayChecksListViewModelInfo")
    val paycheckList: List<Paycheck>,
    @SerializedName("CanSeeViewMore")
    val containsMore: Boolean,
)
