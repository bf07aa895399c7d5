/*
 * Lists the outcomes payroll state can report: none, detail ready, approved or declined.
 */
package com.raltavo.escmobile.model.payroll

sealed interface PayrollAction {
    data object NoAction: PayrollAction
    data object PayrollDetailReady: PayrollAction
    data object PayrollApproved: PayrollAction
    data object PayrollDeclined: PayrollAction
}
