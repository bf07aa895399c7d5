package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.performance.PerformanceReviews

/**
 * Single item in the performance reviews list.
 */
class PerformanceReviewItem(
    private val items: List<PerformanceReviews.Period>,
    private val data: PerformanceData,
    private val onPeerNoteDetailClicked: (PeerNoteList.PeerNote) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or this throws IndexOutOfBoundsException.
        val summary = items[index]
        // The full review is looked up through the period's reviewId, not by position in the list.
        val review = data.performanceReviews.getReview(summary.reviewId)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
        ) {
            // The click callback is passed down unchanged so the card reports the tapped note.
            PerformanceReviewCardContent(summary, review, data, onPeerNoteDetailClicked)
        }
    }
}
