/*
 * Gives callers timesheet, punch, pay and approval data by forwarding each call unchanged to
 * ApiRouter, plus one flow that loads summaries for many employees. That flow splits the employee
 * ids into batches and requests the batches one at a time on the IO dispatcher. It maps every
 * returned period status into an Employee.Data, filling defaults for missing values.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.timemanagement.BatchRequest
import com.raltavo.escmobile.model.timemanagement.Employee
import com.raltavo.escmobile.model.timemanagement.EmployeeBatch
import com.raltavo.escmobile.model.timemanagement.EmployeeList
import com.raltavo.escmobile.model.timemanagement.TimeApprovalStatus
import com.raltavo.escmobile.model.timesheet.ApprovalStatus
import com.raltavo.escmobile.model.timesheet.DollarList
import com.raltavo.escmobile.model.timesheet.HoursList
import com.raltavo.escmobile.model.timesheet.PayPeriodList
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.timesheet.TotalHoursList
import com.raltavo.escmobile.util.StringUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Most ids sent in one batch request; 23 employees give three requests of 10, 10 and 3 ids.
 */
private const val LoadBatchSize = 10

@Singleton
class TimeEntryRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    /**
     * The nullable employeeId is passed to ApiRouter as given, here and in the calls that follow.
     */
    suspend fun getPayPeriods(employeeId: Int?): PayPeriodList =
        apiRouter.getPayPeriods(employeeId)

    suspend fun getTotalHours(payPeriodId: String, employeeId: Int?): TotalHoursList =
        apiRouter.getTotalHours(payPeriodId, employeeId)

    suspend fun getHours(payPeriodId: String, employeeId: Int?): HoursList =
        apiRouter.getHours(payPeriodId, employeeId)

    suspend fun getPunches(payPeriodId: String, employeeId: Int?): PunchList =
        apiRouter.getPunches(payPeriodId, employeeId)

    suspend fun getDollars(payPeriodId: String, employeeId: Int?): DollarList =
        apiRouter.getDollars(payPeriodId, employeeId)

    suspend fun approveTimesheet(timeApproveRequest: TimeApproveRequest): TimeApprovalStatus =
        apiRouter.approveTimesheet(timeApproveRequest)

    suspend fun getPayGroupsAndEmployees(): EmployeeList =
        apiRouter.getEmployeeList()

    // Loads employee data in batches and emits each batch's results as they arrive.
    fun getEmployeeDataList(employees: List<Employee>): Flow<List<Employee.Data>> = flow {
        // An empty list makes no requests, and the flow completes without emitting; otherwise ids
        // keep their input order. flowOn runs the requests on Dispatchers.IO, and
        // distinctUntilChanged drops a batch result equal to the one emitted just before it.
        val ids = employees.map { it.id }
        val chunks = ids.chunked(LoadBatchSize).map { BatchRequest(it) }
        // Batches are fetched one after another, and each is emitted after its own request
        // returns; a failing request ends the flow with that exception, and later batches are not
        // loaded.
        for (chunk in chunks) {
            apiRouter.getEmployeeBatch(chunk).apply {
                // Missing period data falls back to 0 minutes, "0.00" dollars and zero status
                // flags; minutes are formatted using the batch's referenceData.decimalFormatted
                // setting.
                emit(content.approvalStatus.map { periodStatus ->
                    Employee.Data(
                        periodStatus.employeeId,
                        StringUtil.timeWithFormat(
                            periodStatus.data?.minutes ?: 0,
                            referenceData.decimalFormatted,
                            2
                        ),
                        periodStatus.data?.dollars ?: "0.00",
                        ApprovalStatus(
                            current = periodStatus.data?.approvalStatus?.statusFlags ?: 0
                        )
                    )
                })
            }
        }
    }.flowOn(Dispatchers.IO).distinctUntilChanged()

}
