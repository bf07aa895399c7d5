package com.raltavo.escmobile.model.dashboard

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItemDetail
import com.raltavo.escmobile.model.inbox.InboxUnreadCount

data class DashboardData(
    val config: DashboardConfig,
    val biometricAvailable: Boolean,
    val biometricEnrolled: Boolean,
    val widgetWithErrors: List<Widget> = emptyList(),
    val isDeviceConnected: Boolean,
    val messageWidgetData: MessageWidget? = null,
    val inboxWidgetData: Response<InboxWidget>? = null,
    val punchWidgetData: PunchWidget? = null,
    val paycheckWidgetData: Response<PaycheckWidget>? = null,
    val aimsPtoWidgetData: Response<AimsPtoWidget>? = null,
    val itaPtoWidgetData: Response<ItaPtoWidget>? = null,
    val retirementWidgetData: Response<RetirementWidget>? = null,
    val fsaWidgetData: Response<FsaWidget>? = null,
    val covidWidgetData: CovidData? = null,
    val inboxData: InboxData? = null,
    val inboxUnreadCount: InboxUnreadCount? = null,
    val inboxItemDetail: InboxItemDetail? = null,
    val onboardingWidgetData: Response<OnboardingWidget>? = null,
    val fileViewerData: FileViewerData? = null,
    val action: DashboardAction = DashboardAction.NoAction,
) {
    // Total unread count if known, otherwise the number of messages in the inbox widget.
    val inboxUnreadCountInt: Int? = inboxUnreadCount?.let {
        inboxUnreadCount.totalUnreadCount
    } ?: run {
        inboxWidgetData?.data?.messages?.size
    }
}
