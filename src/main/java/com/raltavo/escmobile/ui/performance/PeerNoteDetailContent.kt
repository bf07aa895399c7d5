/*
 * Shows one peer note or kudo as a full-screen, read-only view built only from values the caller
 * passes in, holding no state besides the scroll position. A fixed top bar with a close action
 * sits above a scrolling column holding an optional trophy, the peer's avatar and name, the date,
 * a "shared with" line, the reason and the description. isKudo picks both the bar title and
 * whether the trophy is drawn.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.colorYellow

/**
 * Inner body of the peer note detail screen.
 */
@Composable
fun PeerNoteDetailContent(
    peerImage: String,
    peerName: String,
    isKudo: Boolean,
    noteDate: String,
    sharedWithLabelRes: Int,
    reason: String,
    description: String,
    dismissCallback: () -> Unit,
) {
    // The outer column does not scroll, so the top bar stays in place while only the inner column
    // moves.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(colorWhite)) {

        // When isKudo is true the bar uses the read-kudo title, and otherwise the read-note title.
        // The close action is the only place in this screen that calls dismissCallback.
        TopBar(
            CloseAction(
                title = stringResource(
                    if (isKudo) R.string.title_fragment_read_kudo
                    else R.string.title_fragment_read_note
                ),
                onActionClicked = dismissCallback
            )
        )

        // verticalScroll lets long text move under the fixed bar, and rememberScrollState keeps
        // the position across recompositions.
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorWhite)
            .verticalScroll(rememberScrollState())) {

            // Notes only need spacing; kudos render a centred trophy above the
            // peer chip.
            Spacer(modifier = Modifier.height(24.dp))
            if (isKudo) {
                // The size is 160 dp and the padding is 40 dp on each side, which leaves 160 −
                // 2×40 = 80 dp for the yellow-tinted trophy, centred horizontally. The null
                // content description marks it as decorative.
                Image(
                    painter = painterResource(R.drawable.ic_trophy),
                    contentDescription = null,
                    modifier = Modifier
                        .size(160.dp)
                        .padding(40.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(colorYellow),
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank or whitespace-only URL becomes a null model, so no load is attempted.
                // The same avatar drawable serves as the placeholder while loading and as the
                // error image, clipped to a 40 dp circle.
                AsyncImage(
                    model = if (peerImage.isNotBlank()) peerImage else null,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.ic_avatar),
                    error = painterResource(R.drawable.ic_avatar),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = peerName,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
                )
            }

            // The date and the shared-with line use a grey style, and every text below uses the
            // peer row's 24 dp horizontal inset with 16 dp above it.
            Text(
                text = noteDate,
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = MaterialTheme.typography.body2.copy(color = colorGreyLight),
            )
            // sharedWithLabelRes must be a valid string resource ID. It is resolved first and
            // passed as the format argument of note_shared_with_text.
            Text(
                text = stringResource(R.string.note_shared_with_text, stringResource(sharedWithLabelRes)),
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = MaterialTheme.typography.body2.copy(color = colorGreyLight),
            )
            // No maxLines is set on the reason or the description, so long text makes the column
            // taller and relies on the scrolling above.
            Text(
                text = reason,
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = MaterialTheme.typography.body2,
            )
            Text(
                text = description,
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
