/*
 * Bundles the payroll list with an optional detail, and the action defaults to NoAction.
 */
package com.raltavo.escmobile.model.payroll

data class PayrollData(
    val payrollList: PayrollList,
    val payrollDetail: PayrollDetail? = null,
    val action: PayrollAction = PayrollAction.NoAction,
)
