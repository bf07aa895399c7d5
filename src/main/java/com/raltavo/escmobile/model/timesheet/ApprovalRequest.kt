/*
 * Pairs each intended approval change with the status and type strings and the employee id. The
 * private constructor leaves the four nested classes as the only requests, so status is only
 * approve or unapprove and type is only employee or supervisor.
 */
package com.raltavo.escmobile.model.timesheet

//////////////////////////////////////////////////////////////////////
// Information needed by the web service for the user's intent      //
//////////////////////////////////////////////////////////////////////

sealed class ApprovalRequest private constructor(val status: String, val type: String, val employeeId: Int) {
    class ApproveEmployee(employeeId: Int) : ApprovalRequest("approve", "employee", employeeId)
    class ApproveSupervisor(employeeId: Int) : ApprovalRequest("approve", "supervisor", employeeId)
    class UnapproveEmployee(employeeId: Int) : ApprovalRequest("unapprove", "employee", employeeId)
    class UnapproveSupervisor(employeeId: Int) : ApprovalRequest("unapprove", "supervisor", employeeId)
}
