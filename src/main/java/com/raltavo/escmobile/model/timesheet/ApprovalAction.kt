/*
 * Lists the approval changes a user can intend on a timesheet, split between the employee and
 * supervisor roles, plus an explicit no-action case. Because the interface is sealed, a when over
 * it can cover every case without an else branch.
 */
package com.raltavo.escmobile.model.timesheet

/////////////////////////////////////////////////////////////////////
// User Intent                                                     //
/////////////////////////////////////////////////////////////////////
sealed interface ApprovalAction {
    // Employee
    object EmployeeApprove : ApprovalAction
    object EmployeeUnapprove : ApprovalAction

    // Supervisor
    object SupervisorApprove : ApprovalAction
    object SupervisorUnapprove : ApprovalAction

    // ----------- NO ACTION ------------------
    object NoAction : ApprovalAction
}
