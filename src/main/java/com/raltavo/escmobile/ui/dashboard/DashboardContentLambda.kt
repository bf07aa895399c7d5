/*
 * Captures the dashboard data and each content callback so the dashboard content can be drawn
 * later as a function of a Composer and an Int. Invoking it passes the captured values, in
 * declaration order, to dashboardContentWithComposer, followed by the two call arguments.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.runtime.Composer

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.inbox.InboxItem

internal class DashboardContentLambda(
    private val data: DashboardData,
    private val onActionTaken: () -> Unit,
    private val onBalanceVisibilityChanged: () -> Unit,
    private val onWidgetClicked: (Widget) -> Unit,
    private val onInboxItemClicked: (InboxItem) -> Unit,
    private val onOverviewClicked: () -> Unit,
    private val onInboxItemRead: (InboxItem) -> Unit,
    private val onAnnouncementWebLinkClicked: (link: String) -> Unit,
    private val onOnboardingButtonClicked: (i: String) -> Unit,
    private val trackInboxItemSwiped: (String) -> Unit,
    private val trackInboxDetailScreenView: (String) -> Unit,
    private val onRefresh: (Any?) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer?, Int?, Unit?> {
    /**
     * Both arguments are forced non-null with !!, so a null Composer or Int throws
     * NullPointerException before dashboardContentWithComposer runs; changed and default are
     * passed through as given at construction.
     */
    override fun invoke(p1: Composer?, p2: Int?) = dashboardContentWithComposer(
        data,
        onActionTaken,
        onBalanceVisibilityChanged,
        onWidgetClicked,
        onInboxItemClicked,
        onOverviewClicked,
        onInboxItemRead,
        onAnnouncementWebLinkClicked,
        onOnboardingButtonClicked,
        trackInboxItemSwiped,
        trackInboxDetailScreenView,
        onRefresh,
        changed,
        default,
        p1!!,
        p2!!
    )

}
