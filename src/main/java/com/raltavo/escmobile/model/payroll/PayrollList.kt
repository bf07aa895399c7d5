/*
 * Holds a payroll list response; JSON key PayrollListViewModelInfo fills payrolls, and
 * errorMessage may be null.
 */
package com.raltavo.escmobile.model.payroll

import com.google.gson.annotations.SerializedName

data class PayrollList(
        @SerializedName("PayrollListViewModelInfo") val payrolls: List<Payroll>,
        @SerializedName("ErrorMessage")             val errorMessage: String?
)
