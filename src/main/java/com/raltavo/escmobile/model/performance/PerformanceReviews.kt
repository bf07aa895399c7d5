/*
 * Holds review periods and review records, finds a review by id, decides from the workflow type
 * whether the employee's own rating is shown, and formats period dates.
 */
package com.raltavo.escmobile.model.performance

import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDate

class PerformanceReviews(val periods: List<Period>, val reviews: List<Review>) {

    /**
     * Returns the first review with a matching id, or null if none matches.
     */
    fun getReview(reviewId: Int): Review? {
        return reviews.find { it.reviewId == reviewId }
    }

    data class Review(
        val reviewId: Int, val employeeId: Int, val companyEmployeeId: String,
        val appraiserId: Int, val employeeName: String, val appraiserName: String,
        val employeeOveralRating: Double, val appraiserOveralRating: Double,
        val reviewPeriodName: String, val reviewPeriodStart: String, val reviewPeriodEnd: String,
        val reviewPeriodId: Int, val isClosed: Boolean, val reviewStatusId: Int,
        val reviewStatus: String, val isVisible: Boolean, val selfReviewSubmissionDate: String,
        val appraiserReviewSubmissionDate: String, val isOnDemand: Boolean, val workflowTypeId: Int
    ) {
        /**
         * False for workflows 1, 2 and 5; true for any other id, even one outside WorkflowType.
         */
        fun getEmployeeRatingVisible() =
            !arrayOf(
                WorkflowType.AppraiserOnly.value,
                WorkflowType.AppraiserEndorser.value,
                WorkflowType.AppraiserOnlyOnDemand.value,
            ).contains(workflowTypeId)

    }

    data class Period(val startDate: String, val endDate: String, val reviewId: Int, val noteIds: List<Int>) {
        val reviewPeriod
            get() = if (startDate == endDate) {
                // Equal start and end give one date; both must parse as ISO dates or
                // LocalDate.parse throws.
                StringUtil.formattedDate(LocalDate.parse(startDate))
            } else {
                "${StringUtil.formattedDate(LocalDate.parse(startDate))} - ${StringUtil.formattedDate(LocalDate.parse(endDate))}"
            }
    }
}
