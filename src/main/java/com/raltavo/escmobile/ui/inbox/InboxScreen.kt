/*
 * Shows a list of inbox announcements, an empty-state animation, or a detail dialog opened by a
 * one-shot dashboard action. InboxScreen picks between the list and the empty state from data and
 * loadData. It opens the dialog when action becomes InboxItemDetailLoaded, then calls
 * onActionTaken to report that the action was handled. Row clicks go out through
 * onInboxItemClicked along with the row index. Closing an unread detail reports the matching list
 * item through onInboxItemRead. InboxItemContent draws each row.
 */
package com.raltavo.escmobile.ui.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.inbox.AnnouncementDetail
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.inbox.InboxItemDetail
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun InboxScreen(
    data: InboxData?,
    loadData: LoadData,
    detail: InboxItemDetail?,
    action: DashboardAction,
    onActionTaken: () -> Unit,
    onInboxItemClicked: (item: InboxItem, index: Int) -> Unit,
    onInboxItemRead: (InboxItem) -> Unit,
    onAnnouncementWebLinkClicked: (String) -> Unit,
    trackItemSelected: (String) -> Unit,
    trackDetailScreenView: (String) -> Unit,
) {
    // Held with remember, so it survives recomposition but goes back to false when InboxScreen
    // leaves the composition.
    var shouldShowDetailDialog by remember { mutableStateOf(false) }
    // The effect is keyed on action, so it runs again only when the action value changes. An
    // InboxItemDetailLoaded that stays in place does not reopen a dialog once the user has closed
    // it.
    LaunchedEffect(action) {
        if (action == DashboardAction.InboxItemDetailLoaded) {
            shouldShowDetailDialog = true
            onActionTaken()
        }
    }

    // The safe-call chain makes this true only when data, its announcements and the list itself
    // are all present and non-empty. The double-bang calls below depend on this check.
    if (!data?.announcements.isNullOrEmpty()) {
        val listState = rememberLazyListState()
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .background(backgroundGrey), state = listState) {
            // The index passed to onInboxItemClicked is the item's position in announcements.
            itemsIndexed(data!!.announcements!!) { index, item ->
                InboxItemContent(item = item) {
                    onInboxItemClicked(item, index)
                }
            }
        }
    } else if (!loadData.loading) {
        // The empty state is drawn only when no load is running. While a load runs with no
        // announcements, the screen draws nothing.
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_inbox_empty))

        Column(
            Modifier
                .fillMaxSize()
                .background(colorWhite),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.None draws the animation at its own size inside a box 150dp tall.
            LottieAnimation(composition, modifier = Modifier.height(150.dp), contentScale = ContentScale.None)
            Text(stringResource(id = R.string.inbox_empty_state_text), modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center))
        }
    }

    if (shouldShowDetailDialog) {
        // The dialog needs both the flag and a non-null detail. With the flag set and detail null,
        // the run branch below clears the flag.
        detail?.let { inboxItemDetail ->
            LaunchedEffect(key1 = Unit) {
                // Keyed on Unit, so this tracking fires once each time this block enters
                // composition, which is once per dialog opening and not on every recomposition.
                // Any detail that is not an AnnouncementDetail is tracked as "Performance".
                if (inboxItemDetail is AnnouncementDetail) {
                    trackItemSelected.invoke("Announcement")
                } else {
                    trackItemSelected.invoke("Performance")
                }
            }
            InboxDetailScreen(
                itemDetail = inboxItemDetail,
                dismissCallback = {
                    shouldShowDetailDialog = false
                    if (!inboxItemDetail.isRead && data != null) {
                        // The item is matched by id against the current list. If no item has that
                        // id, nothing is reported as read, even though the dialog still closes.
                        val selectedInboxItem = data.announcements?.find { it.id == inboxItemDetail.id }
                        selectedInboxItem?.let { onInboxItemRead.invoke(it) }
                    }
                },
                onAnnouncementWebLinkClicked,
                trackDetailScreenView
            )
        } ?: run {
            // Without this reset, a detail arriving later would pop the dialog open with no new
            // action.
            shouldShowDetailDialog = false
        }
    }
}

/**
 * Draws one row of the inbox. It has a round avatar, a subject shown in bold while unread, up to
 * two lines of body text, the date at top right and an optional icon at bottom right. The whole
 * row is clickable.
 */
@Composable
fun InboxItemContent(
    item: InboxItem,
    onClicked: () -> Unit,
) {
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .background(colorWhite)
        .clickable { onClicked() }) {
        // Returns four constraint references that tie the avatar, the text column, the date and
        // the icon to each other.
        val (avatar, subject, date, icon) = createRefs()
        // Falls back to the Raltavo mark when there is no profile picture
        AsyncImage(
            model = item.profilePicture.let { it.ifBlank { null } },
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .constrainAs(avatar) {
                    // The top and bottom links center the avatar vertically. With its 40dp size,
                    // they give the row a minimum height of 16 + 40 + 16 = 72dp.
                    top.linkTo(parent.top, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                },
            placeholder = painterResource(id = com.raltavo.escmobile.R.drawable.ic_raltavo_mark_green),
            error = painterResource(id = com.raltavo.escmobile.R.drawable.ic_raltavo_mark_green),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = Modifier.constrainAs(subject) {
                top.linkTo(avatar.top)
                bottom.linkTo(avatar.bottom)
                // The column spans from 16dp after the avatar to 8dp before the date.
                start.linkTo(avatar.end, margin = 16.dp)
                end.linkTo(date.start, margin = 8.dp)
                // fillToConstraints makes the column exactly that span, so long text is cut off
                // with an ellipsis instead of running under the date.
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Unread items get a bold subject, so the weight changes when isRead changes.
            Text(
                item.subject,
                style = MaterialTheme.typography.body2
                    .copy(fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                item.parsedHtmlBody,
                style = MaterialTheme.typography.caption.copy(color = colorGreyLight),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        Text(
            item.formattedDate, modifier = Modifier
                .constrainAs(date) {
                    top.linkTo(parent.top, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                },
            style = MaterialTheme.typography.caption.copy(color = colorGreyLight)
        )
        // A blank iconUrl becomes a null model.
        AsyncImage(
            model = item.iconUrl.let { it.ifBlank { null } },
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .constrainAs(icon) {
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // Gone removes the icon from the layout when the URL is blank, so it takes no
                    // space.
                    visibility = if (item.iconUrl.isBlank()) Visibility.Gone else Visibility.Visible
                },
            contentScale = ContentScale.Fit
        )
    }
}
