/*
 * Draws the peer-notes entry of a lazy performance list, built from the peer notes held in
 * PerformanceData. Both branches call the same onCreateNoteClicked callback through an orange
 * send-peer-note button. When notes exist, only that button is shown. When there are none, a
 * shadowed card shows a no-data message, a Lottie animation and the same button.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.colorOrange

/**
 * Can only be called from a LazyItemScope, so it belongs inside a lazy list item's content.
 */
@Composable
fun LazyItemScope.PeerNotesItem(
    data: PerformanceData,
    onCreateNoteClicked: () -> Unit
) {
    // The check is on the notes list itself, so an empty list selects the card branch. Either
    // branch returns Unit, so this return only ends the function.
    return if (data.peerNotes.notes.isNotEmpty()) {
        ActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = stringResource(id = R.string.send_peer_note),
            backgroundColor = colorOrange,
            onClick = onCreateNoteClicked
        )
    } else {
        // The shadow is applied after the padding, so it is drawn around the inset card, not the
        // outer 8dp band.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .shadow(4.dp, RoundedCornerShape(4.dp))
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top padding adds 16dp on top of the column's own 16dp padding, placing the
                // message 32dp below the card edge.
                Text(
                    stringResource(id = R.string.notes_no_data),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )

                // The composition is loaded from a raw resource and held as remembered state, so
                // recomposition does not reload it. Until it finishes loading, the value passed on
                // to the animation is not yet available.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        R.raw.peer_notes_kudos_icon
                    )
                )
                // The animation is fixed at 120dp tall. ContentScale.None draws it at its own size
                // instead of scaling it to fit that height.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.height(120.dp),
                    contentScale = ContentScale.None
                )

                // Same text, colour and callback as the non-empty branch, so both states start the
                // same create-note action.
                ActionButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.send_peer_note),
                    backgroundColor = colorOrange,
                    onClick = onCreateNoteClicked
                )
            }
        }
    }
}
