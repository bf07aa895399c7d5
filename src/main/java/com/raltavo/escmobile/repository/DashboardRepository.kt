/*
 * Assembles what the dashboard screen shows, mixing local preference streams with per-widget
 * network calls. The dashboardConfig flow merges stored settings into one DashboardConfig value,
 * and a new one is emitted whenever any of those settings changes. Each widget fetch that returns
 * a Response is logged to the analytics tracker as a success or failure before the result is
 * handed back unchanged. The punch and covid widgets come from local flows rather than one-off
 * requests. The inbox calls pass straight through to ApiRouter.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.AimsPtoWidget
import com.raltavo.escmobile.model.dashboard.DashboardConfig
import com.raltavo.escmobile.model.dashboard.FsaWidget
import com.raltavo.escmobile.model.dashboard.InboxWidget
import com.raltavo.escmobile.model.dashboard.ItaPtoWidget
import com.raltavo.escmobile.model.dashboard.MessageWidget
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.model.dashboard.PaycheckWidget
import com.raltavo.escmobile.model.dashboard.PunchWidget
import com.raltavo.escmobile.model.dashboard.RetirementWidget
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.inbox.InboxItemDetail
import com.raltavo.escmobile.model.inbox.InboxReadResult
import com.raltavo.escmobile.model.inbox.InboxUnreadCount
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.util.Quintuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Declared a singleton for injection, so every caller shares this instance and the stores it
 * wraps.
 */
@Singleton
class DashboardRepository @Inject constructor(
    private val dataStore: AppDataStore,
    private val apiRouter: ApiRouter,
    private val clockRepository: ClockRepository,
    private val punchRepository: PunchRepository,
    private val tracker: Tracker
) {

    /**
     * The getter builds a fresh combined flow on each access. It only emits once every source flow
     * has produced a value, and then again whenever any of them changes. Balance visibility is the
     * OR of the session-scoped and persisted flags, so a persisted true keeps balances visible
     * whatever the session flag holds.
     */
    val dashboardConfig: Flow<DashboardConfig>
        get() = combine(
            combine(
                dataStore.dashboardBalanceVisibleSessionScoped,
                dataStore.dashboardBalanceVisible,
                Boolean::or
            ),
            combine(
                dataStore.widgetList,
                dataStore.biometricsOptInShown,
                dataStore.pushOptInShown,
                dataStore.pushAccess,
                dataStore.isDemoActive(),
                ::Quintuple
            ),
            dataStore.punchMode,
            dataStore.onboardingStartShown
        ) { balanceVisible, data, punchMode, onboardingStartShown ->
            val (order, biometricsOptInShown, pushOptInShown, pushAccess, demoModeOn) = data
            // The first name is read once for each emission. A change to the name alone does not
            // trigger a new config, but it is picked up by the next emission caused by another
            // source.
            val loggedInFirstName = dataStore.loggedInFirstName.first()
            // Only widgets the user can access and has enabled are shown
            val accessibleWidgets = order?.widgets
                ?.filter { widget -> widget.accessible && widget.enabled }
                .orEmpty()
            DashboardConfig(
                firstName = loggedInFirstName,
                widgetSettings = accessibleWidgets,
                dashboardBalanceVisible = balanceVisible,
                biometricsOptInShown = biometricsOptInShown,
                pushOptInShown = pushOptInShown,
                pushAccess = pushAccess,
                demoActive = demoModeOn,
                punchMode = punchMode,
                onboardingStartShown = onboardingStartShown
            )
        }

    /**
     * Only the session-scoped flag is flipped, and the persisted flag is left alone. For example,
     * with persisted true and session false, a toggle stores session true and returns true. A
     * second toggle returns false, yet dashboardConfig still reports visible because of the OR.
     */
    suspend fun toggleBalanceVisibility(): Boolean = withContext(Dispatchers.IO) {
        val newVisibilityState = dataStore.dashboardBalanceVisibleSessionScoped.first().not()
        dataStore.setDashboardBalanceVisibilitySessionScoped(newVisibilityState)
        return@withContext newVisibilityState
    }

    /**
     * Unlike the widget fetches below, this call and the inbox calls after it are not reported to
     * the tracker.
     */
    suspend fun getInboxUnreadCount(): InboxUnreadCount = apiRouter.getInboxUnreadCount()

    suspend fun inboxWidgetData(): Response<InboxWidget> =
        apiRouter.getInboxWidget()
            .also { it.trackWidgetLoad(Widget.Inbox) }

    suspend fun paycheckWidgetData(): Response<PaycheckWidget> =
        apiRouter.getPaycheckWidget()
            .also { it.trackWidgetLoad(Widget.Paycheck) }

    /**
     * Combines the formatted date and time pair with the latest punch, emitting on each change of
     * either. Consecutive equal widgets are dropped so the UI does not redraw on identical values.
     */
    fun punchWidgetData(): Flow<PunchWidget> =
        combine(
            clockRepository.getFormattedDateAndTime(),
            punchRepository.loadLatestPunch()
        ) { datesAndTime, punchDetails ->
            PunchWidget(datesAndTime.first, datesAndTime.second, punchDetails)
        }.distinctUntilChanged()

    suspend fun itaPtoWidgetData(): Response<ItaPtoWidget> =
        apiRouter.getItaPtoWidget()
            .also { it.trackWidgetLoad(Widget.ItaPto) }

    suspend fun aimsPtoWidgetData(): Response<AimsPtoWidget> =
        apiRouter.getAimsPtoWidget()
            .also { it.trackWidgetLoad(Widget.AimsPto) }

    suspend fun retirementWidgetData(): Response<RetirementWidget> =
        apiRouter.getRetirementWidget()
            .also { it.trackWidgetLoad(Widget.Retirement) }

    suspend fun fsaWidgetData(): Response<FsaWidget> =
        apiRouter.getFsaWidget()
            .also { it.trackWidgetLoad(Widget.Fsa) }

    /**
     * Served from the data store rather than the API, so no load event is tracked for this widget.
     */
    fun covidWidgetData(): Flow<CovidData?> = dataStore.covidData.distinctUntilChanged()

    suspend fun messageWidgetData(): Response<MessageWidget> =
        apiRouter.getMessageWidget()
            .also { it.trackWidgetLoad(Widget.Message) }

    suspend fun onboardingWidgetData(): Response<OnboardingWidget> =
        apiRouter.getOnboardingWidget()
            .also { it.trackWidgetLoad(Widget.Onboarding) }

    /**
     * A non-null message marks the response as failed, and its text is sent as the event label.
     * The local copy of message lets the null check smart-cast the property. The event name is
     * always "Load:" plus the widget's tracking label.
     */
    private fun <T> Response<T>.trackWidgetLoad(widget: Widget) {
        val message = message
        if (message != null) {
            tracker.trackEvent(
                "Dashboard Widget",
                "Load:${widget.trackingLabel}",
                "Fail:${message.message}"
            )
        } else {
            tracker.trackEvent(
                "Dashboard Widget",
                "Load:${widget.trackingLabel}",
                "Success"
            )
        }
    }

    suspend fun getInboxData(): InboxData = apiRouter.getInboxData()

    /**
     * Only the exact type "performancenote" goes to the performance note endpoint. Any other type,
     * including an unknown one, is fetched as an announcement.
     */
    suspend fun getInboxItemDetails(inboxItem: InboxItem): InboxItemDetail = if (inboxItem.type == "performancenote") {
        apiRouter.getPerformanceNoteDetails(inboxItem.id)
    } else {
        apiRouter.getAnnouncementDetails(inboxItem.id)
    }

    suspend fun setInboxItemRead(type: String, id: Int): InboxReadResult = apiRouter.setInboxItemRead(type, id)

    suspend fun getOnboardingSamlHtml(): String = apiRouter.getOnboardingSamlHtml()


}
