/*
 * Holds the dashboard screen's state as one observable UiState of DashboardData and updates it
 * from repository calls and flows. The init block builds the initial data once, then starts
 * collectors that each patch one field of it. The public methods launch coroutines that load
 * widget, inbox and onboarding data, persist settings or record analytics events. Each field
 * update written here takes state.mutex, copies state.data and does nothing while data is still
 * null. Some methods put an action into the data, and clearAction resets it to NoAction.
 */
package com.raltavo.escmobile.ui.dashboard

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.DashboardRepository
import com.raltavo.escmobile.repository.FileRepository
import com.raltavo.escmobile.repository.PushRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.util.ConnectionUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val dashboardRepository: DashboardRepository,
    private val configurationRepository: ConfigurationRepository,
    private val pushRepository: PushRepository,
    internal val fileRepository: FileRepository,
    private val biometricsUtil: BiometricsUtil,
    private val connectionUtil: ConnectionUtil,
    private val tracker: Tracker,
) : ViewModel() {
    /**
     * Reading this property in Compose tracks it, so each update replaces it with a copied UiState
     * rather than mutating its data. The setter is internal, so any code in the same module can
     * assign it.
     */
    var state by mutableStateOf(UiState<DashboardData>())
        internal set

    init {
        // The initial data comes from the first emitted dashboard config and the current biometric
        // and connection status, and it is set before any collector starts. Because of that order,
        // the collectors below, which skip null data, have data to copy.
        launch {
            state = state.copy(
                data = DashboardData(
                    config = dashboardRepository.dashboardConfig.first(),
                    biometricAvailable = biometricsUtil.biometricsAvailable(),
                    biometricEnrolled = biometricsUtil.biometricsStatus() == 0,
                    isDeviceConnected = connectionUtil.isConnected
                )
            )

            // snapshotFlow re-reads demoActive after state changes and emits only when the value
            // differs. The unread count is therefore fetched once for the first value and again
            // each time demo mode flips.
            snapshotFlow { state.data?.config?.demoActive }.onEach {
                getUnreadInboxItemCount()
            }.launchIn(viewModelScope)

            // Load the unread count before observing the other data sources.
            getUnreadInboxItemCount().join()

            // Each collector runs in viewModelScope until the ViewModel is cleared and replaces
            // only its own field. It reads state inside the mutex, so emissions from different
            // sources cannot overwrite each other's fields with a stale copy.
            dashboardRepository.dashboardConfig.onEach { config ->
                state.mutex.withLock {
                    state.data?.let { data -> state = state.copy(data = data.copy(config = config)) }
                }
            }.launchIn(viewModelScope)

            dashboardRepository.punchWidgetData().onEach { punchWidget ->
                state.mutex.withLock {
                    state.data?.let { data -> state = state.copy(data = data.copy(punchWidgetData = punchWidget)) }
                }
            }.launchIn(viewModelScope)

            dashboardRepository.covidWidgetData().onEach { covidWidget ->
                state.mutex.withLock {
                    state.data?.let { data -> state = state.copy(data = data.copy(covidWidgetData = covidWidget)) }
                }
            }.launchIn(viewModelScope)

            // Keeps isDeviceConnected following connectivity changes after the snapshot taken at
            // init.
            connectionUtil.isConnectedFlow.onEach { isConnected ->
                state.mutex.withLock {
                    state.data?.let { data -> state = state.copy(data = data.copy(isDeviceConnected = isConnected)) }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Without this reset the last action, for example InboxItemDetailLoaded, would stay in the
     * data.
     */
    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(action = DashboardAction.NoAction))
            }
        }
    }

    fun clearInfo() = ::state.clearInfo()

    /**
     * The repository is given a predicate that is true only for settings that are both accessible
     * and enabled. The list it returns is tracked as comma-separated "label (enabled)" entries,
     * for example "A (true), B (false)". A null list still sends an event, with an empty string.
     */
    fun saveWidgetList(widgetSettings: List<WidgetSetting>) = launch {
        val widgetsList = configurationRepository.saveWidgetList(widgetSettings) {
            it.accessible && it.enabled
        }
        val customAttributeValueString = widgetsList?.joinToString {
            "${it.widget.trackingLabel} (${it.enabled})"
        } ?: ""
        tracker.trackEvent(
            category = "Dashboard Widget",
            action = "Reorder",
            customAttributeValueString
        )
    }

    /**
     * Biometric login is always switched on here, and only the auto-start flag depends on the
     * argument. Both calls run in sequence within one coroutine.
     */
    fun setBiometricEnabled(autoStart: Boolean) = launch {
        configurationRepository.setBiometricEnabled(true)
        configurationRepository.setBiometricAutoStartEnabled(autoStart)
    }

    fun setBiometricOptInShown() = launch { configurationRepository.setBiometricOptInShown() }

    /**
     * The single flag is applied to every push topic at once.
     */
    fun optInForNotifications(optedIn: Boolean) = launch {
        pushRepository.updateAllPushTopics(optedIn)
    }

    fun setNotificationOptInShown() = launch { configurationRepository.setPushOptInShown() }

    fun setNotificationPermissionRequested() = launch {
        pushRepository.setNotificationPermissionRequested()
    }

    /**
     * The repository returns the visibility after toggling, and that boolean is sent as the label
     * "true" or "false".
     */
    fun toggleBalanceVisibility() = launch {
        val balanceVisible = dashboardRepository.toggleBalanceVisibility()
        tracker.trackEvent(
            category = "Dashboard Widget",
            action = "Show Balance",
            label = balanceVisible.toString()
        )
    }

    /**
     * Reloads one widget in three locked steps: drop its error mark, blank its data, then fetch
     * and store it. The onLoadData callback appends the widget to widgetWithErrors whenever the
     * LoadData it receives carries info.
     */
    fun getWidgetData(widget: Widget) = launch(
        onLoadData = { loadData ->
            if (loadData.info != null) {
                state.mutex.withLock {
                    state.data?.let { value ->
                        state = state.copy(
                            data = value.copy(widgetWithErrors = value.widgetWithErrors + widget)
                        )
                    }
                }
            }
        }
    ) {
        // Clear any existing error for this widget.
        state.mutex.withLock {
            // filter removes every copy of the widget, so duplicates appended by earlier failures
            // are cleared as well.
            state.data?.let { data ->
                state = state.copy(
                    data = data.copy(widgetWithErrors = data.widgetWithErrors.filter { it != widget })
                )
            }
        }

        // Clears the widget data before loading.
        state.mutex.withLock {
            state.data?.let { dashboardData ->
                val dashboardValue = when (widget) {
                    Widget.Message -> dashboardData.copy(messageWidgetData = null)
                    // These three keep their present values until the fetch in the next step
                    // replaces them.
                    Widget.Inbox, Widget.Punch, Widget.Covid -> dashboardData
                    Widget.Paycheck -> dashboardData.copy(paycheckWidgetData = null)
                    Widget.AimsPto -> dashboardData.copy(aimsPtoWidgetData = null)
                    Widget.ItaPto -> dashboardData.copy(itaPtoWidgetData = null)
                    Widget.Retirement -> dashboardData.copy(retirementWidgetData = null)
                    Widget.Fsa -> dashboardData.copy(fsaWidgetData = null)
                    Widget.Onboarding -> dashboardData.copy(onboardingWidgetData = null)
                }

                state = state.copy(data = dashboardValue)
            }
        }

        // The fetch runs while the mutex is held, so other writers, including the init collectors,
        // wait until this request finishes. Punch and Covid store only the first value of their
        // flows; the collectors keep following later emissions.
        state.mutex.withLock {
            // Load the requested widget data.
            val dashboardData = state.data ?: return@withLock
            state = state.copy(
                data = when (widget) {
                    Widget.Message -> dashboardData
                        .copy(messageWidgetData = dashboardRepository.messageWidgetData().data)
                    // Loading the Inbox widget sets inboxUnreadCount to null. The separate count
                    // is fetched only when Inbox is not among the widget settings.
                    Widget.Inbox -> dashboardData
                        .copy(
                            inboxWidgetData = dashboardRepository.inboxWidgetData(),
                            inboxUnreadCount = null
                        )
                    Widget.Punch -> dashboardData
                        .copy(punchWidgetData = dashboardRepository.punchWidgetData().first())
                    Widget.Paycheck -> dashboardData
                        .copy(paycheckWidgetData = dashboardRepository.paycheckWidgetData())
                    Widget.AimsPto -> dashboardData
                        .copy(aimsPtoWidgetData = dashboardRepository.aimsPtoWidgetData())
                    Widget.ItaPto -> dashboardData
                        .copy(itaPtoWidgetData = dashboardRepository.itaPtoWidgetData())
                    Widget.Retirement -> dashboardData
                        .copy(retirementWidgetData = dashboardRepository.retirementWidgetData())
                    Widget.Fsa -> dashboardData
                        .copy(fsaWidgetData = dashboardRepository.fsaWidgetData())
                    Widget.Covid -> dashboardData
                        .copy(covidWidgetData = dashboardRepository.covidWidgetData().first())
                    Widget.Onboarding -> dashboardData
                        .copy(onboardingWidgetData = dashboardRepository.onboardingWidgetData())
                }
            )
        }
    }

    /**
     * retryable is passed through to launch. Only inboxData is replaced, and only when data
     * exists.
     */
    fun getInboxData(retryable: Boolean) = launch(
        retryable = retryable,
        onLoadData = (::state)::loadData
    ) {
        state.mutex.withLock {
            val dashboardData = state.data ?: return@withLock
            state = state.copy(data = dashboardData.copy(inboxData = dashboardRepository.getInboxData()))
        }
    }

    /**
     * The details and the InboxItemDetailLoaded action are set in one copy, so the action never
     * appears without its details.
     */
    fun getInboxItemDetails(inboxItem: InboxItem) = launch(
        onLoadData = (::state)::loadData
    ) {
        state.mutex.withLock {
            val dashboardData = state.data ?: return@withLock
            state = state.copy(
                data = dashboardData.copy(
                    inboxItemDetail = dashboardRepository.getInboxItemDetails(inboxItem),
                    action = DashboardAction.InboxItemDetailLoaded
                )
            )
        }
    }

    /**
     * Nothing is reloaded when the repository result is not a success.
     */
    fun setInboxItemRead(inboxItem: InboxItem, shouldLoadInboxData: Boolean) = launch {
        val readResult = dashboardRepository.setInboxItemRead(inboxItem.type, inboxItem.id)
        if (!readResult.isSuccess) return@launch

        // Reload the inbox list if requested.
        if (shouldLoadInboxData) {
            // join waits for the inbox list before the widget or count refresh below starts. The
            // getWidgetData call itself is not awaited.
            getInboxData(false).join()
        }

        // Check if the dashboard widget list contains the Inbox,
        // if so we should reload it, otherwise, update unread count.
        val widgetSettings = state.data?.config?.widgetSettings
        // Example: if Inbox is in the widget settings, the whole widget reloads, which also nulls
        // inboxUnreadCount; otherwise only the count is refetched.
        if (widgetSettings?.any { it.widget == Widget.Inbox } == true) {
            getWidgetData(Widget.Inbox)
        } else {
            getUnreadInboxItemCount()
        }
    }

    /**
     * Returns the launched Job, so init can join it. When config or widgetSettings is null, the
     * check below is false and the count is still fetched.
     */
    private fun getUnreadInboxItemCount() = launch {
        // Skip when the dashboard widget list contains the Inbox.
        val widgetSettings = state.data?.config?.widgetSettings
        if (widgetSettings?.any { it.widget == Widget.Inbox } == true) return@launch

        state.mutex.withLock {
            val dashboardData = state.data ?: return@withLock
            state = state.copy(
                data = dashboardData.copy(
                    inboxUnreadCount = dashboardRepository.getInboxUnreadCount()
                )
            )
        }
    }

    /**
     * The inner call takes the ViewModel as an extra first argument. It therefore resolves to a
     * different function than this method and does not recurse.
     */
    fun downloadOnboardingFile(headers: Map<String, String>, uri: Uri) = launch(
        onLoadData = (::state)::loadData
    ) {
        downloadOnboardingFile(this@DashboardViewModel, headers, uri)
    }

    /**
     * The base64 content and MIME type are handed on unchanged to the helper, in swapped argument
     * order.
     */
    fun saveOnboardingBlobFile(base64Data: String, mimeType: String) = launch(
        onLoadData = (::state)::loadData
    ) {
        saveOnboardingBlobFileAndNotify(mimeType, base64Data)
    }

    /**
     * This is internal so module code outside the class can report a finished download. It sets
     * fileViewerData and the OnboardingFileDownloaded action in one copy, and it is skipped while
     * data is null.
     */
    internal suspend fun sendOnboardingFileDownloadedAction(file: File) {
        state.mutex.withLock {
            state.data?.let { dashboardData ->
                state = state.copy(
                    data = dashboardData.copy(
                        fileViewerData = FileViewerData(file),
                        action = DashboardAction.OnboardingFileDownloaded
                    )
                )
            }
        }
    }

    /**
     * Like getInboxData, this replaces only onboardingWidgetData, under the mutex.
     */
    fun getOnboardingData(retryable: Boolean) = launch(
        retryable = retryable,
        onLoadData = (::state)::loadData
    ) {
        state.mutex.withLock {
            val dashboardData = state.data ?: return@withLock
            state = state.copy(
                data = dashboardData.copy(
                    onboardingWidgetData = dashboardRepository.onboardingWidgetData()
                )
            )
        }
    }

    fun setOnboardingStartShown(shown: Boolean) = launch {
        configurationRepository.setOnboardingStartShown(shown = shown)
    }

    /**
     * The url is not used for the fetch. It is only carried in the action alongside the SAML HTML
     * returned by the repository.
     */
    fun openOnboardingWebLink(url: String) = launch(
        onLoadData = (::state)::loadData
    ) {
        state.mutex.withLock {
            val dashboardData = state.data ?: return@withLock
            state = state.copy(
                data = dashboardData.copy(
                    action = DashboardAction.OnboardingSamlHtmlReceived(
                        destinationUrl = url,
                        samlHtml = dashboardRepository.getOnboardingSamlHtml()
                    )
                )
            )
        }
    }
}
