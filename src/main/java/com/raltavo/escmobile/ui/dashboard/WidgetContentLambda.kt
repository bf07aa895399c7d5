/*
 * Captures one widget, the dashboard data, its dragging state and the widget callbacks so the
 * widget can be drawn later as a function of a Composer and an Int. Invoking it passes every
 * captured value, in declaration order, to widgetContentWithComposer, followed by the two
 * arguments.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.runtime.Composer

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.inbox.InboxItem

internal class WidgetContentLambda(
    private val widget: Widget,
    private val data: DashboardData,
    private val isDragging: Boolean,
    private val onActionTaken: () -> Unit,
    private val onWidgetClickAction: () -> Unit,
    private val onBalanceVisibilityChanged: () -> Unit,
    private val onInboxItemClicked: (InboxItem) -> Unit,
    private val onInboxItemRead: (InboxItem) -> Unit,
    private val onAnnouncementWebLinkClicked: (String) -> Unit,
    private val onOnboardingButtonClicked: (String) -> Unit,
    private val trackInboxItemSwiped: (String) -> Unit,
    private val trackInboxDetailScreenView: (String) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Unlike the header, footer and content wrappers, both parameters here are non-null types, so
     * no !! is needed and the arguments go through as given.
     */
    override fun invoke(p1: Composer, p2: Int) = widgetContentWithComposer(
        widget,
        data,
        isDragging,
        onActionTaken,
        onWidgetClickAction,
        onBalanceVisibilityChanged,
        onInboxItemClicked,
        onInboxItemRead,
        onAnnouncementWebLinkClicked,
        onOnboardingButtonClicked,
        trackInboxItemSwiped,
        trackInboxDetailScreenView,
        changed,
        default,
        p1,
        p2
    )

}
