/*
 * Shows one inbox item in a full-width dialog and picks the layout from the detail's runtime type.
 * Announcements use the local layout below, and performance notes are handed to
 * PeerNoteDetailContent field by field. A one-time effect reports a screen-view name. The same
 * dismiss callback serves both the dialog's dismiss request and each layout's close action, so
 * either path closes it the same way.
 */
package com.raltavo.escmobile.ui.inbox

import android.webkit.WebView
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.inbox.AnnouncementDetail
import com.raltavo.escmobile.model.inbox.InboxItemDetail
import com.raltavo.escmobile.model.inbox.PerformanceNoteDetail
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.HtmlText
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.performance.PeerNoteDetailContent
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.fillGrey

@Composable
fun InboxDetailScreen(itemDetail: InboxItemDetail, dismissCallback: () -> Unit, onAnnouncementWebLinkClicked: (url: String) -> Unit, trackDetailScreenView: (screen: String) -> Unit) {

    // Keyed on a constant, so the tracking call runs once when the screen enters composition, not
    // on each recomposition; a new itemDetail arriving while it is shown is not reported again.
    LaunchedEffect(Unit) {
        // Any detail that is not an AnnouncementDetail is reported under the performance-note
        // name.
        trackDetailScreenView( if (itemDetail is AnnouncementDetail) "Announcement Detail" else "Performance Note Detail" )
    }

    // Turning off the platform default width lets the content span the whole screen, which the
    // fillMaxSize root of the announcement layout depends on.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A detail matching neither branch leaves the dialog with no content.
        when (itemDetail) {
            is AnnouncementDetail ->
                AnnouncementDetailContent(detail = itemDetail, onWebLinkClicked = onAnnouncementWebLinkClicked, dismissCallback = dismissCallback)

            is PerformanceNoteDetail ->
                PeerNoteDetailContent(
                    peerImage = itemDetail.profilePicture,
                    peerName = itemDetail.senderName,
                    isKudo = itemDetail.isKudo,
                    noteDate = itemDetail.getFormattedDate(),
                    sharedWithLabelRes = itemDetail.getEventTypeRes(),
                    reason = itemDetail.reason,
                    description = itemDetail.description,
                    dismissCallback = dismissCallback)
        }
    }
}

@Composable
private fun AnnouncementDetailContent(detail : AnnouncementDetail, onWebLinkClicked: (url: String) -> Unit, dismissCallback: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(if (detail.disclaimer.isNotBlank()) fillGrey else colorWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(CloseAction(title = stringResource(R.string.announcement_dialog_title_text), onActionClicked = dismissCallback))
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Placeholder and error share the brand mark, so a loading, missing or failed picture
            // looks the same; a null description marks the image as decorative.
            AsyncImage(
                model = detail.profilePicture, contentDescription = null, modifier = Modifier.size(40.dp),
                placeholder = painterResource(R.drawable.ic_raltavo_mark_green),
                error = painterResource(R.drawable.ic_raltavo_mark_green),
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = detail.getFormattedDate(), style = MaterialTheme.typography.body2.copy(color = colorGreyLight))
                Text(text = detail.subject, style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only this column scrolls, so the top bar and the sender header stay fixed above it.
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (detail.body.isNotBlank()) {
                // The factory runs only when the view is created, so the WebView shows the
                // formattedBody from that moment; later changes to detail are not reloaded because
                // there is no update block. The guard checks body, but the loaded text is
                // formattedBody.
                AndroidView(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), factory = { context ->
                    WebView(context).apply {
                        // With "base64" as the encoding argument, formattedBody must already be
                        // Base64-encoded HTML for the WebView to decode and render it.
                        loadData(detail.formattedBody, "text/html; charset=utf-8", "base64")
                    }
                })
            }
            if (detail.link.isNotBlank()) {
                // The link is parsed as HTML, and taps on its anchors are passed to
                // onWebLinkClicked with their URL.
                HtmlText(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp), htmlString = detail.link, onWebLinkClicked = onWebLinkClicked)
            }
            if (detail.disclaimer.isNotBlank()) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(fillGrey).padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = detail.disclaimer, style = MaterialTheme.typography.caption.copy(color = colorGrey))
                    // Adds 8dp of extra space under the disclaimer text inside the grey block's
                    // 16dp padding.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
