/*
 * Holds a paycheck's detail as Gson reads it: @SerializedName maps each JSON key to a property,
 * and unannotated properties use their own names as keys. Every amount, date and flag stays a
 * String. The nested classes hold the per-row earnings, deductions, taxes, direct deposits and
 * withholdings. Only Earning has logic, which turns its rate into display text.
 */
package com.raltavo.escmobile.model.paycheck

import com.google.gson.annotations.SerializedName
import com.raltavo.escmobile.util.StringUtil

data class PaycheckDetail(
    @SerializedName("NetPayTotal") val netPayAmount: String,
    @SerializedName("YtdNetPayTotal") val netYtdPayAmount: String,
    @SerializedName("GrossPayTotal") val totalGrossPay: String,
    @SerializedName("DeductionsTotal") val totalDeductions: String,
    @SerializedName("TaxesTotal") val totalTaxes: String,
    @SerializedName("YtdGrossTotal") val totalYtdGrossPay: String,
    @SerializedName("YtdDeductionsTotal") val totalYtdDeductions: String,
    @SerializedName("YtdTaxesTotal") val totalYtdTaxes: String,
    val deductionsTaxesTotal: String,
    @SerializedName("PayDt") val payDate: String,
    val earnings: List<Earning>,
    val deductionsPreTax: List<Deduction>,
    val deductionsAfterTax: List<Deduction>,
    val taxes: List<Tax>,
    @SerializedName("DirDeposit") val directDeposits: List<DirectDeposit>,
    @SerializedName("HasDirectDeposit") val hasDirectDeposits: String,
    val seoDisclaimer: String,
    val withholdingDetails: List<Withholding>
) {

    /**
     * One earning row; order is read from the "SortingNumber" key.
     */
    data class Earning(
        @SerializedName("Desc") val type: String,
        @SerializedName("Amt") val amount: String,
        @SerializedName("YtdAmt") val ytdAmount: String,
        @SerializedName("SortingNumber") val order: Int,
        val rate: String,
        val units: String
    ) {
        // Empty when the rate is missing, unparsable or zero
        fun getFormattedRate() = rate.toDoubleOrNull()?.takeIf { it != 0.0 }?.let {
            // For example, rate "12.5" parses to 12.5 and is passed to StringUtil.formattedAmount
            // with 6 as the second argument.
            StringUtil.formattedAmount(it, 6)
        } ?: ""
    }

    /**
     * isPretax is kept as the raw JSON string rather than a Boolean.
     */
    data class Deduction(
        @SerializedName("Desc") val type: String,
        @SerializedName("Amt") val amount: String,
        @SerializedName("PreTax") val isPretax: String,
        @SerializedName("YtdAmt") val ytdAmount: String
    )

    data class Tax(
        @SerializedName("Desc") val type: String,
        @SerializedName("Amt") val amount: String,
        @SerializedName("YtdAmt") val ytdAmount: String
    )

    data class DirectDeposit(
        @SerializedName("RoutingNo") val routingNumber: String,
        @SerializedName("AccountNo") val accountNumber: String,
        @SerializedName("NetPay") val amount: String
    )

    /**
     * Without annotations, the JSON keys must be exactly "name" and "value".
     */
    data class Withholding(
        val name: String,
        val value: String
    )
}
