/*
 * Scrolls the lazy list to the item for a given review ID and raises isChartScrollEvent while the
 * animated scroll runs.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.raltavo.escmobile.model.performance.PerformanceData

suspend fun scrollToReview(
    scrollState: LazyListState,
    data: PerformanceData,
    isChartScrollEvent: MutableState<Boolean>,
    reviewId: Int
) {
    isChartScrollEvent.value = true

    val indexOfReview =
        data.performanceReviews.reviews.indexOfFirst { it.reviewId == reviewId }

    try {
        // The review's position plus one is the target. A missing ID gives -1 from indexOfFirst,
        // so the scroll goes to item 0.
        scrollState.animateScrollToItem(indexOfReview + 1)
    } finally {
        // finally clears the flag even when the scroll is cancelled or throws.
        isChartScrollEvent.value = false
    }
}
