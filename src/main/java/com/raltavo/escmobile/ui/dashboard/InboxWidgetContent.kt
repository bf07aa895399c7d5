/*
 * Hosts a ViewPager-based inbox widget inside Compose and overlays a detail dialog on it. One
 * InboxWidgetView is remembered for the whole composition and shared by the effects, the
 * AndroidView and the dismiss callback. Its lifecycle owner is bound and unbound along with the
 * composition's owner. The InboxItemDetailLoaded action opens the dialog, and dismissing the
 * dialog later tags the pager and advances it one page.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.inbox.InboxDetailScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun InboxWidgetContent(
    data: DashboardData,
    onActionTaken: () -> Unit,
    onItemClicked: (InboxItem) -> Unit,
    onItemRead: (InboxItem) -> Unit,
    onAnnouncementWebLinkClicked: (String) -> Unit,
    trackItemSwiped: (String) -> Unit,
    trackDetailScreenView: (String) -> Unit,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    var shouldShowDetailDialog by remember { mutableStateOf(false) }

    // remember has no keys, so the view is built once with the first context, owner and callbacks,
    // and later values of these parameters are not passed to it.
    val inboxWidgetView by remember {
        mutableStateOf(
            InboxWidgetView(
                context,
                owner,
                onItemClicked,
                onItemRead,
                trackItemSwiped
            )
        )
    }

    // Keyed on data.action, so this reruns only when the action changes; onActionTaken runs after
    // the flag is set.
    LaunchedEffect(data.action) {
        if (data.action == DashboardAction.InboxItemDetailLoaded) {
            shouldShowDetailDialog = true
            onActionTaken()
        }
    }

    // When the owner changes, onDispose removes the old owner before the new one is set.
    DisposableEffect(owner) {
        inboxWidgetView.setLifecycleOwner(owner)

        onDispose {
            inboxWidgetView.removeLifecycleOwner(owner)
        }
    }

    ExpandAnimatedVisibility(
        modifier = Modifier.padding(horizontal = 4.dp),
        visible = data.inboxWidgetData != null
    ) {
        // Null data or null messages reach the adapter as an empty list.
        data.inboxWidgetData?.let { inboxWidgetRes ->
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { inboxWidgetView.viewPager },
                update = {
                    // Re-attach the adapter and refresh paging only when updateItems reports a change
                    if (inboxWidgetView.adapter.updateItems(inboxWidgetRes.data?.messages ?: listOf())) {
                        inboxWidgetView.viewPager.adapter = inboxWidgetView.adapter
                        // Swiping is enabled only above two items: 3 items enables it, 2 leaves it
                        // off.
                        inboxWidgetView.viewPager.isUserInputEnabled = inboxWidgetView.adapter.itemCount > 2
                        inboxWidgetView.setViewPagerPadding()
                    }
                }
            )
        }
    }

    if (shouldShowDetailDialog) {
        val inboxItemDetail = data.inboxItemDetail
        // While the detail is null the flag stays true and no dialog shows, so a detail that
        // arrives later opens it.
        if (inboxItemDetail != null) {
            InboxDetailScreen(
                itemDetail = inboxItemDetail,
                dismissCallback = {
                    shouldShowDetailDialog = false
                    coroutineScope.launch {
                        // The page change runs 300 ms after the flag is cleared.
                        delay(300L)
                        // mark the current item for removal and page past it
                        inboxWidgetView.viewPager.tag = InboxSwipeType.ShouldRemoveItem
                        // The tag is set first, so it is already on the pager when the current
                        // item moves forward by one.
                        inboxWidgetView.viewPager.currentItem = inboxWidgetView.viewPager.currentItem + 1
                    }
                },
                onAnnouncementWebLinkClicked = onAnnouncementWebLinkClicked,
                trackDetailScreenView = trackDetailScreenView
            )
        } else {
            val onDismiss = remember { { shouldShowDetailDialog = false } }
        }
    }
}
