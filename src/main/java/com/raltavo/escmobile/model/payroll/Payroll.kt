/*
 * Holds one payroll record that Gson builds from JSON, reading each annotated field from the key
 * it names. Display strings are rebuilt from the raw date and amount fields through StringUtil on
 * every access, and nothing is cached.
 */
package com.raltavo.escmobile.model.payroll

import com.google.gson.annotations.SerializedName
import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDateTime

data class Payroll(
    val eventId: String,
    @SerializedName("CpnyId") val companyId: Int,
    @SerializedName("CpnyName") val companyName: String,
    private val payDate: String,
    @SerializedName("PayBegDate") private val payBeginDate: String,
    private val payEndDate: String,
    @SerializedName("PrStatusDateTime") val payStatusDateTime: String,
    @SerializedName("TotalAmtDue") val totalAmountDue: Double,
    val payType: String,
    @SerializedName("PayrollNo") val payrollNumber: Int,
    @SerializedName("NumOfEmps") val numberOfEmployees: Int,
    @SerializedName("SumPrGross") val sumPayrollGross: Double,
) {

    /**
     * Parses on every read: LocalDateTime.parse needs ISO-8601 date-time text that includes a time
     * part, and throws DateTimeParseException on date-only or malformed input.
     */
    val formattedPayDate: String
        get() = StringUtil.formattedDate(LocalDateTime.parse(payDate))

    val formattedPayBeginDate: String
        get() = StringUtil.formattedDate(LocalDateTime.parse(payBeginDate))

    val formattedPayEndDate: String
        get() = StringUtil.formattedDate(LocalDateTime.parse(payEndDate))

    val formattedTotalAmountDue: String
        get() = StringUtil.formattedAmount(totalAmountDue)

    val formattedGrossPayroll: String
        get() = StringUtil.formattedAmount(sumPayrollGross)

}
