package com.raltavo.escmobile.ui.performance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.raltavo.escmobile.model.performance.PerformanceReviews.Review

@Composable
fun PerformanceLineChart(modifier: Modifier, performanceData: List<Review>,
                         onReviewSelected: (Int) -> Unit, reviewId: Int, isSelected: Boolean,
                         trackEvent: (eventName: String) -> Unit) {
    // Keyed on isSelected and reviewId, so a change in either gives AndroidView a new update
    // lambda, which then reselects.
    val mUpdate = remember(isSelected, reviewId) {
        { chart: PerformanceLineChart ->
            if (isSelected) {
                chart.selectReview(reviewId, null)
            }
        }
    }

    // The factory runs once per view and charts only the list it is given, so a new
    // performanceData list gets a new chart.
    key(performanceData) {
        AndroidView(modifier = modifier,
            factory = { context ->
                PerformanceLineChart(context).also {
                    it.setPerformanceData(performanceData, onReviewSelected, trackEvent)
                }
            }, update = mUpdate)
    }
}
