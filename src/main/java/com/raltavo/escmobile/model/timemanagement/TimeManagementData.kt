/*
 * Turns an employee list into time management state: pay groups joined with their current pay
 * period, and the selected group's employees split by approval status. payGroupList and access are
 * fixed at construction. selectedPayGroup and both employee lists are recomputed on each read, so
 * they need a selectedPayGroupId that matches a group.
 */
package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.view.common.partOf

data class TimeManagementData(
    val employeeList: EmployeeList,
    val selectedPayGroupId: Int? = null,
    val payGroupEmployeeDataList: List<Employee.Data> = listOf(),
    val timesheetEmployee: Employee? = null,
    val action: TimeManagementAction = TimeManagementAction.NoAction,
) {
    /**
     * The second flag is true for any dollarsFlag other than 1, such as 0 or 2.
     */
    val access: SupervisorAccess = SupervisorAccess(
        employeeList.accessFlags.approvalAccessFlags,
        employeeList.accessFlags.dollarsFlag != 1,
    )

    val payGroupList = employeeList
        .payGroups
        .mapNotNull { payGroup ->
            val payPeriod = employeeList.payPeriods.first { payGroup.payPeriodId == it.payPeriodId }
            val employees = employeeList
                .employeeList
                .filter { payGroup.payGroupId == it.payGroupId }
                .sortedBy { it.name }
            // Groups with no employees are dropped, so selectedPayGroupId must name a group that
            // has some employees.
            if (employees.isEmpty()) {
                return@mapNotNull null
            }

            PayGroup(
                payGroup.payGroupId,
                payGroup.name,
                payPeriod.currentPeriod.idx,
                payPeriod.currentPeriod.startDate,
                payPeriod.currentPeriod.stopDate,
                employees = employees.map { Employee(it.employeeId, it.name, it.employeeNumber) }
            )
        }

    /**
     * Throws NoSuchElementException if no listed group has this ID.
     */
    val selectedPayGroup get() = payGroupList.first { it.id == selectedPayGroupId }
    val unapprovedEmployees get() = buildList {
        val unapprovedEmployeeDataList = payGroupEmployeeDataList
            .filter { it.approvalStatus.current partOf UnapprovedMaskStatusArray }
        // The result keeps the group's name order. Employees without matching data are skipped,
        // and when one ID has several data entries, the first is used.
        selectedPayGroup.employees.forEach { employee ->
            unapprovedEmployeeDataList.firstOrNull { it.employeeId == employee.id }?.let { data ->
                add(employee.copy(data = data))
            }
        }
    }

    val approvedEmployees get() = buildList {
        val approvedEmployeeDataList = payGroupEmployeeDataList.filter {
            it.approvalStatus.current partOf ApprovedMaskStatusArray
        }
        selectedPayGroup.employees.forEach { employee ->
            approvedEmployeeDataList.firstOrNull { it.employeeId == employee.id }?.let { data ->
                add(employee.copy(data = data))
            }
        }
    }
}

// Approval status values treated as unapproved.
private val UnapprovedMaskStatusArray =
    intArrayOf(40, 32, 36, 37, 38, 39, 44, 45, 46, 47)

// Approval status values treated as approved.
private val ApprovedMaskStatusArray =
    intArrayOf(0, 4, 5, 6, 7, 48, 56, 52, 53, 54, 55, 60, 61, 62, 63)

internal val SupervisorCanApproveArray = intArrayOf(48, 56, 52, 54, 55, 60, 62, 63)

internal val SupervisorCanUnapproveArray = intArrayOf(56, 60, 62, 63)

internal val SupervisorEmpAppDisabledArray = intArrayOf(0, 32, 40, 48, 56)
