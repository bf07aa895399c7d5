/*
 * Holds the FSA and DCFSA balances for a dashboard card, and either one may be null.
 */
package com.raltavo.escmobile.model.dashboard

data class FsaWidget(
    val fsaBalance: FsaBalance?,
    val dcfsaBalance: FsaBalance?,
) {
    data class FsaBalance(
        val year: Int,
        val planName: String,
        val amount: Double,
        val date: String,
    )
}
