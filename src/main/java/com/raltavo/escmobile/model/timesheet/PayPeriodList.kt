package com.raltavo.escmobile.model.timesheet

/**
 * The pay periods that an employee's timesheet can show, with the current one, the employee and
 * the pay groups that name the periods. Dates come as MM/dd/yyyy.
 */
data class PayPeriodList(
    val content: Content,
    val referenceData: ReferenceData,
) {
    data class Content(
        val currentPeriod: PeriodDate,
        val payPeriods: List<PayPeriod>,
    )

    data class ReferenceData(
        val employee: Employee,
        val payGroups: List<PayGroup>,
    )

    data class Employee(
        val employeeId: Int,
        val fullName: String,
        val employeeNumber: String,
    )

    data class PayGroup(
        val payGroupId: Int,
        val name: String,
    )

    data class PayPeriod(
        val payGroupId: Int,
        val date: PeriodDate,
    )

    /**
     * idx identifies the period in the time-entry calls.
     */
    data class PeriodDate(
        val idx: String,
        val startDate: String,
        val stopDate: String,
    ) {
        val formattedPayPeriod: String
            get() = "$startDate - $stopDate"
    }
}
