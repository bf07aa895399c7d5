/*
 * Builds one card per review period for a lazy list. PerformanceReviewItem picks the period by
 * index, looks up its review by reviewId, and wraps PerformanceReviewCardContent in a shadowed
 * Card. The content shows the period title and, when a review exists, its name, status and
 * ratings. Below that it lists the period's visible peer notes, resolved from its noteIds. Unread
 * notes are drawn bold, and note clicks go to the supplied callback.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.raltavo.escmobile.R
import com.raltavo.escmobile.util.StringUtil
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
        // The index must fall within items, otherwise this lookup throws.
        val summary = items[index]
        // The lookup result is nullable. When it is null, the card shows only the period title and
        // its notes.
        val review = data.performanceReviews.getReview(summary.reviewId)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
        ) {
            PerformanceReviewCardContent(summary, review, data, onPeerNoteDetailClicked)
        }
    }
}

/**
 * A period's card: the period, its review with status and ratings when the period has one, and
 * the visible peer notes written in it, each opening its detail.
 */
@Composable
fun PerformanceReviewCardContent(
    summary: PerformanceReviews.Period,
    review: PerformanceReviews.Review?,
    data: PerformanceData,
    onPeerNoteDetailClicked: (PeerNoteList.PeerNote) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = summary.reviewPeriod, style = MaterialTheme.typography.subtitle2)
        // The review line joins the period name and the status with a middle dot. The appraiser
        // line is always shown for a review, while the self rating line depends on its visibility
        // flag.
        review?.let {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = "${it.reviewPeriodName} · ${it.reviewStatus}",
                style = MaterialTheme.typography.body2
            )
            if (it.getEmployeeRatingVisible()) {
                Text(
                    text = stringResource(R.string.performance_self_rating_text, StringUtil.formatDecimals(it.employeeOveralRating, 1)),
                    style = MaterialTheme.typography.caption
                )
            }
            Text(
                text = stringResource(R.string.performance_appraiser_rating_text, it.appraiserName, StringUtil.formatDecimals(it.appraiserOveralRating, 1)),
                style = MaterialTheme.typography.caption
            )
        }
        // Notes follow the order of noteIds, and each id takes the first note with that id. Ids
        // with no matching note are dropped, and invisible notes are removed after the lookup. For
        // example, noteIds [3, 7, 9] with 7 missing and 9 invisible shows only note 3. A
        // duplicated id renders its note twice. Each note gets a leading divider, which also
        // separates the header from the first note.
        summary.noteIds.mapNotNull { id -> data.peerNotes.notes.firstOrNull { it.id == id } }.filter { it.visible }.forEach { note ->
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onPeerNoteDetailClicked(note) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the text column take the row's remaining width.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = note.reason,
                        style = MaterialTheme.typography.body2.copy(fontWeight = if (note.isRead) FontWeight.Normal else FontWeight.Bold)
                    )
                    Text(
                        text = "${data.peerNotes.getPeerFullName(note.employeeId)} · ${note.shortFormattedDate}",
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }
}
