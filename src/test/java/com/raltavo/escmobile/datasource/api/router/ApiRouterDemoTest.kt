/*
 * Checks demo mode end to end through the router that the data graph hands out. Each test calls
 * startDemo on the graph first and then calls router methods directly. The first test runs a long
 * list of reads, from widgets and profile to punches, pay periods, time off and payroll, and
 * compares each parsed answer with a count or value held in the demo data, so a changed demo file
 * or model field shows up as a mismatch. The second wraps two writes in runCatching and expects
 * each to fail with DemoModeException.
 */
package com.raltavo.escmobile.datasource.api.router

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.model.timemanagement.BatchRequest
import com.raltavo.escmobile.model.timesheet.ApprovalRequest
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.net.exception.DemoModeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With demo mode on, every read answers from the app's raw demo files, parsed as the server's
 * answers are, and every write is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRouterDemoTest {

    /**
     * Built from the Robolectric application context. JUnit makes a new instance for each test, so
     * each test gets its own graph and router, which is why both tests call startDemo themselves.
     */
    private val graph = DataGraph(ApplicationProvider.getApplicationContext())
    /**
     * Taken before startDemo is called, so the tests expect this same router object to follow demo
     * mode once it is switched on.
     */
    private val router = graph.apiRouter

    @Test
    fun demoReadsParseEveryRawFile() = runBlocking {
        // Switches the graph into demo mode before the first router call; every assertion below
        // depends on it.
        graph.startDemo()
        // The same token string is passed to every call below that takes one.
        val token = "demo"
        assertEquals("Jordan Avery", router.getDemoFeatures().name)
        assertTrue(router.getDemoCovidData().documents.isNotEmpty())
        assertEquals(2, router.getCompanyList("profile").companies.size)
        assertEquals(3, router.getMessageWidget().data!!.messages.size)
        assertEquals(3, router.getInboxWidget().data!!.messages.size)
        assertEquals(4, router.getInboxData().announcements.size)
        assertEquals(3, router.getInboxUnreadCount().totalUnreadCount)
        assertEquals("Holiday schedule", router.getAnnouncementDetails(45678).subject)
        assertTrue(router.getAnnouncementDetails(12345).formattedBody.isNotBlank())
        assertTrue(router.getPerformanceNoteDetails(23456).isKudo)
        assertFalse(router.getPerformanceNoteDetails(34567).isKudo)
        assertEquals(1842.37, router.getPaycheckWidget().data!!.netAmount, 0.001)
        // Checks the amount formatter on the demo value: 1842.37 must come out with a dollar sign,
        // a thousands comma and two decimals.
        assertEquals("$1,842.37", router.getPaycheckWidget().data!!.let { com.raltavo.escmobile.util.StringUtil.formattedAmount(it.netAmount) })
        assertEquals(3, router.getItaPtoWidget().data!!.balances.size)
        assertEquals("62.25 hours", router.getAimsPtoWidget().data!!.balances.first().formattedBalance)
        assertEquals(48213.55, router.getRetirementWidget().data!!.balance, 0.001)
        assertEquals(1250.0, router.getFsaWidget().data!!.dcfsaBalance!!.amount, 0.001)
        assertEquals(3, router.getOnboardingWidget().data!!.documents!!.size)
        assertEquals("Jordan Avery", router.getProfile(101).personalInformation.employeeName)
        assertEquals(6, router.getPaycheckList(null).paycheckList.size)
        assertEquals(2, router.getPaycheckDetail("PC-2026-24").earnings.size)
        assertEquals(1797422400L, router.getServerTime(token).time)
        assertTrue(router.getPunchCategories(token).doesAllowTransfers())
        assertEquals(2, router.getGimbalMetadata(token).places.size)
        assertEquals(3, router.getOrgLevels(token).orgLevelDepths.size)
        assertEquals(3, router.getOrgHierarchy(token).lists.size)
        assertEquals(3, router.getOrgMainDefault(token).orgHierarchy.size)
        assertEquals(1, router.getOrgDefaults(token).orgLevelDefaults.size)
        val punches = router.getPunches(token)
        assertEquals(6, punches.content.punch.size)
        // firstNotNullOf skips punches whose place name resolves to null through the reference
        // option lists and stops at the first that resolves; it throws if none of the six punches
        // has a place.
        assertEquals("Headquarters", punches.content.punch.firstNotNullOf { it.getPlaceName(punches.referenceData.optionLists) })
        assertTrue(router.getPunchConsent(token).status)
        val payPeriods = router.getPayPeriods(null)
        assertEquals("PP-2026-25", payPeriods.content.currentPeriod.idx)
        assertEquals(5, router.getTotalHours("PP-2026-25", null).content.employeeCalcTime.size)
        assertTrue(router.getHours("PP-2026-25", null).referenceData.isDecimalFormatted)
        assertEquals(12, router.getPunches("PP-2026-25", null).content.punch.size)
        val dollars = router.getDollars("PP-2026-25", null)
        // Index 1 is the second dollar entry. Its vehicle label is resolved through the reference
        // data's option lists, which are passed in.
        assertEquals("Van 7", dollars.content!!.dollar[1].vehicleNumberLabel(dollars.referenceData.optionLists).value)
        assertEquals(5, router.getEmployeeList().employeeList.size)
        // Five employee ids are requested and one approval status is expected back for each of
        // them.
        assertEquals(5, router.getEmployeeBatch(BatchRequest(listOf(2, 3, 4, 5, 6))).content.approvalStatus.size)
        assertEquals(3, router.getContacts(101).contacts.size)
        assertEquals("Dana Cruz", router.getEmployeeDetail("4").fullName)
        assertEquals(2, router.getPerformanceReviews().reviews.size)
        assertEquals(3, router.getPeerNotes().notes.size)
        assertEquals(4, router.getPeers().peers.size)
        assertEquals(1, router.getRetirement().plans.size)
        assertEquals(12, router.getRetirementHistory(1).balances.size)
        assertEquals(2, router.getPtoBalance(101).displayView.ptoDetails.size)
        assertEquals(2, router.getTimeOffBalance(token).content.accrualBalance.size)
        assertEquals(2, router.getTimeOffBalanceMetadata(token).accrualCodes.size)
        assertEquals(2, router.getTimeOffDateBalances(token, arrayOf("2026-12-28")).periodBalances.size)
        assertEquals(4, router.getTimeOffRequests(token).content.request.size)
        assertEquals(2, router.getTimeOffRequestMetadata(token).submitToRecipients.size)
        assertEquals(2, router.getTimeOffRequestDetail(token, "3011").content.request.requestDates.size)
        assertEquals(2, router.getTimeOffRequestsReview(token).content.active.size)
        assertTrue(router.getHealthInsuranceData(101).hasMedical)
        assertTrue(router.getFsaDetail().hasCurrentYearBalance)
        assertEquals(2, router.getPayrolls().payrolls.size)
        assertEquals(2, router.getPayrollDetail("PR-9001").billingGroups.size)
    }

    @Test
    fun demoWritesThrowDemoModeException() = runBlocking {
        graph.startDemo()
        // runCatching keeps the failure as a value, so its type can be checked instead of ending
        // the test.
        val result = runCatching {
            router.approveTimesheet(TimeApproveRequest("PP-2026-25", listOf(ApprovalRequest.ApproveEmployee(2))))
        }
        // The exception's toString is the failure message, so the report shows a wrong exception
        // type, or null if the call did not throw.
        assertTrue(result.exceptionOrNull().toString(), result.exceptionOrNull() is DemoModeException)
        // The payroll approval is checked the same way, in a single line.
        assertTrue(runCatching { router.approvePayroll("PR-9001", "2026-12-18") }.exceptionOrNull() is DemoModeException)
    }
}
