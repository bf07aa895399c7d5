/*
 * Renders one row of a reorderable widget list. Given a LazyItemScope and an index, it looks up
 * the widget setting at that index, wraps it in a ReorderableItem tied to the shared list state,
 * and draws its WidgetContent with the captured data and callbacks. Unlike the other dashboard
 * wrappers, it is a composable invoke operator rather than a Function2 over a Composer.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.inbox.InboxItem

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class DashboardItemContentLambda(
    private val items: List<WidgetSetting>,
    private val listState: ReorderableLazyListState,
    private val data: DashboardData,
    private val onActionTaken: () -> Unit,
    private val onWidgetClicked: (Widget) -> Unit,
    private val onBalanceVisibilityChanged: () -> Unit,
    private val onInboxItemClicked: (InboxItem) -> Unit,
    private val onInboxItemRead: (InboxItem) -> Unit,
    private val onAnnouncementWebLinkClicked: (String) -> Unit,
    private val onOnboardingButtonClicked: (String) -> Unit,
    private val trackInboxItemSwiped: (String) -> Unit,
    private val trackInboxDetailScreenView: (String) -> Unit,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is an index into items, and an index outside 0 until items.size throws
        // IndexOutOfBoundsException, so the caller's item count must match this list.
        val item = items[p2]
        // The widget's enum ordinal is the key that ties this row to listState during drags. The
        // isDragging flag that the block receives is passed on to WidgetContent.
        p1.ReorderableItem(
            listState,
            item.widget.ordinal
        ) { isDragging ->
            // Click handler is kept across recompositions until the callback or the item changes
            val onWidgetClickAction = remember(onWidgetClicked, item) { { onWidgetClicked(item.widget) } }
            WidgetContent(
                widget = item.widget,
                data = data,
                isDragging = isDragging,
                onActionTaken = onActionTaken,
                onWidgetClickAction = onWidgetClickAction,
                onBalanceVisibilityChanged = onBalanceVisibilityChanged,
                onInboxItemClicked = onInboxItemClicked,
                onInboxItemRead = onInboxItemRead,
                onAnnouncementWebLinkClicked = onAnnouncementWebLinkClicked,
                onOnboardingButtonClicked = onOnboardingButtonClicked,
                trackInboxItemSwiped = trackInboxItemSwiped,
                trackInboxDetailScreenView = trackInboxDetailScreenView,
            )
        }
    }

}
