package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.model.timesheet.PayPeriodList

/**
 * What a supervisor may review: the pay groups, the current period of each, the employees of each
 * group and the supervisor's access flags.
 */
data class EmployeeList(
    val accessFlags: AccessFlags,
    val payGroups: List<PayGroup>,
    val payPeriods: List<PayPeriod>,
    val employeeList: List<Employee>,
) {
    data class AccessFlags(
        val approvalAccessFlags: Int,
        val dollarsFlag: Int,
    )

    data class PayGroup(
        val payGroupId: Int,
        val name: String,
        val payPeriodId: Int,
    )

    data class PayPeriod(
        val payPeriodId: Int,
        val currentPeriod: PayPeriodList.PeriodDate,
    )

    data class Employee(
        val employeeId: Int,
        val name: String,
        val employeeNumber: String,
        val payGroupId: Int,
    )
}
