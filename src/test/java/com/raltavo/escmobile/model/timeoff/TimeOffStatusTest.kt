/*
 * Checks how time off requests get a status computed from their status text and cancelled flag,
 * and how request lists are split into active, past, approved and declined groups. The split uses
 * that computed status and, for requests, the effective date. The helpers build each field
 * attribute from a value's string form, always with 1 as the second argument.
 */
package com.raltavo.escmobile.model.timeoff

import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.util.TimeOffStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeOffStatusTest {

    /**
     * Every field goes in as text, so 1 becomes "1"; the id assertions below therefore compare
     * strings.
     */
    private fun attr(value: Any) = ItaFieldAttr(value.toString(), 1)

    private fun request(id: Int, status: String, cancelled: Int, effective: String) = TimeOffRequestList.TimeOffRequest(
        attr(id), attr("Vacation"), attr("2026-12-01T09:00:00"), attr(status), attr(""), attr(cancelled), attr(effective),
    )

    @Test
    fun requestStatusAndLists() {
        assertEquals(TimeOffStatus.APPROVED, request(1, "Approved", 0, "2026-12-01").getComputedRequestStatus())
        // A cancelled flag of 1 overrides the text: Approved becomes CANCELLED and Unanswered
        // becomes WITHDRAWN.
        assertEquals(TimeOffStatus.CANCELLED, request(1, "Approved", 1, "2026-12-01").getComputedRequestStatus())
        assertEquals(TimeOffStatus.WITHDRAWN, request(1, "Unanswered", 1, "2026-12-01").getComputedRequestStatus())
        // Lower-case "declined" still maps to DECLINED, and text the enum does not know maps to
        // NO_ACTION.
        assertEquals(TimeOffStatus.DECLINED, request(1, "declined", 0, "2026-12-01").getComputedRequestStatus())
        assertEquals(TimeOffStatus.NO_ACTION, TimeOffStatus.from("something new"))

        val list = TimeOffRequestList.ResponseContent(listOf(
            request(9, "Approved", 0, "2000-01-01"),
            request(10, "Unanswered", 0, "2000-01-02"),
            request(11, "Approved", 0, "2999-01-01"),
        ))
        // Active holds 11 (approved, effective in 2999) and then 10 (unanswered, effective in
        // 2000). Past holds only 9, which is approved with a past date. An unanswered request is
        // therefore expected to stay active whatever its date.
        assertEquals(listOf("11", "10"), list.getActiveRequests().map { it.requestId.value })
        assertEquals(listOf("9"), list.getPastRequests().map { it.requestId.value })
    }

    @Test
    fun approvalListsByComputedStatus() {
        fun a(v: Any) = TimeOffApprovalRequestList.RequestAttr(v.toString(), 1)
        fun approval(id: Int, status: String, cancelled: Int) = TimeOffApprovalRequestList.TimeOffApprovalRequest(
            a(id), a("12/28/2026"), a(""), a("Sam Lee"), a("E1"), a(status), a(status), a(1), a(1), a(cancelled),
        )
        val content = TimeOffApprovalRequestList.ResponseContent(listOf(
            approval(1, "Unanswered", 0), approval(2, "Approved", 0), approval(3, "Approved", 1), approval(4, "Declined", 0),
        ))
        // Request 3 has the text Approved but is cancelled, so it appears in none of the three
        // groups; the computed status decides, not the raw text.
        assertEquals(listOf("1"), content.active.map { it.requestId.value })
        assertEquals(listOf("2"), content.approved.map { it.requestId.value })
        assertEquals(listOf("4"), content.declined.map { it.requestId.value })
        // formattedDate is expected to return the MM/dd/yyyy text unchanged.
        assertEquals("12/28/2026", approval(1, "Unanswered", 0).formattedDate)
    }
}
