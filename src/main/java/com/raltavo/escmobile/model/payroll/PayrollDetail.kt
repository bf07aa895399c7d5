/*
 * Models one payroll's detail: its header, deductions, numbered summary totals and billing groups.
 * Nested types keep raw Double amounts and build display strings through StringUtil on every read,
 * so nothing formatted is cached. In the nested types, @SerializedName ties JSON keys to the
 * properties; unannotated fields use their own names. The three lookup methods pick a summary row
 * by its order number.
 */
package com.raltavo.escmobile.model.payroll

import com.google.gson.annotations.SerializedName
import com.raltavo.escmobile.util.StringUtil

data class PayrollDetail(
        val canView: Boolean = false,
        val warningMessage: String,
        val dirDepMessage: String,
        val payrollInfo:   Payroll,
        val deductions:    List<Deduction>,
        val totalSummaryList: List<DeductionSummary>,
        val totalDeductions:   Double,      //< Total Deductions (Amount)
        val billingGroups:     List<Billing>,
        val sumPrGross:        Double,      //< Total Payroll Cost (Amount)
        val sumTotalCost:      Double       //< Total Cost (Amount)
) {

    data class Deduction(
            @SerializedName("DeductionName")    val name:   String,
            @SerializedName("DeductionAmount")  val amount: Double
    ) {
        val formattedAmount: String
            get() = StringUtil.formattedAmount(amount)
    }

    data class DeductionSummary(
            @SerializedName("OrderNumber") val number: Int,
            @SerializedName("Description") val name:   String,
            @SerializedName("Amount")      val amount: Double
    ) {
        val formattedAmount: String
            get() = StringUtil.formattedAmount(amount)
    }

    data class Billing(
            @SerializedName("BillNo") val billNum:   Int,
            val name:       String,      //< Name of billing group
            val numOfEmps:  Int,
            val serviceFee: Double,
            val payrollGross: Double,
            val totalCost:  Double
    ) {
        val formattedPayrollGross: String
            get() = StringUtil.formattedAmount(payrollGross)

        val formattedTotalCost: String
            get() = StringUtil.formattedAmount(totalCost)

        /**
         * Unlike the other billing amounts, the service fee uses formatDecimals with exactly two
         * decimal places.
         */
        val formattedServiceFee: String
            get() = StringUtil.formatDecimals(serviceFee, 2)
    }

    /**
     * Returns the formatted amount of the first summary row numbered 1, or null if none has that
     * number; the return inside also ends the method early.
     */
    fun getTotalCostAmount(): String? {
        totalSummaryList.firstOrNull { item -> item.number == 1 }?.also { summary ->
            return summary.formattedAmount
        }
        return null
    }

    /**
     * Same lookup as above, but for the row numbered 2.
     */
    fun getAdditionalCostAmount(): String? {
        totalSummaryList.firstOrNull { item -> item.number == 2 }?.also { summary ->
            return summary.formattedAmount
        }
        return null
    }

    /**
     * Same lookup, for the row numbered 3.
     */
    fun getSelectedServicesAmount(): String? {
        totalSummaryList.firstOrNull { item -> item.number == 3 }?.also { summary ->
            return summary.formattedAmount
        }
        return null
    }
}
