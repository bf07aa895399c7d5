/*
 * Holds the settings screen's state as a Compose-observable UiState<SettingData>. The state is
 * filled once at startup from repositories and device checks. After that it stays current by
 * collecting the config and syncing-punch flows, and by re-reading notification and biometric
 * status each time the app process resumes. Updates after the first load take state.mutex, so that
 * copies of data made at the same time don't overwrite each other. User actions launch coroutines
 * that write through repositories, give haptic feedback and log tracker events, without editing
 * state directly.
 */
package com.raltavo.escmobile.ui.setting

import android.app.Application
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.setting.PushSubscription
import com.raltavo.escmobile.model.setting.SettingData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.repository.PushRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.util.HapticsUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

class SettingViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val sessionRepository: SessionRepository,
    private val punchRepository: PunchRepository,
    private val pushRepository: PushRepository,
    private val hapticsUtil: HapticsUtil,
    private val biometricsUtil: BiometricsUtil,
    private val tracker: Tracker,
    app: Application
) : AndroidViewModel(app) {
    /**
     * data stays null until the first launch in init has finished. Every later update uses
     * `data?.let`, so it is skipped while data is null.
     */
    var state by mutableStateOf(UiState<SettingData>())
        private set

    private val context: Context get() = super.getApplication<Application>()

    init {
        launch {
            // Builds a snapshot from the first config emission and the current syncingPunches
            // value. This first write happens before any collector runs, so it does not take the
            // mutex.
            state = state.copy(
                data = SettingData(
                    config = configurationRepository.settingConfig.first(),
                    syncingPunches = punchRepository.syncingPunches.value,
                    notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
                    biometricAvailable = biometricsUtil.biometricsAvailable(),
                    biometricEnrolled = biometricsUtil.biometricsStatus() == BiometricManager.BIOMETRIC_SUCCESS,
                )
            )

            // The collectors start only after data is set. The first emission may apply the same
            // config again, which leaves the state unchanged.
            configurationRepository.settingConfig.onEach { config ->
                state.mutex.withLock { state.data?.let { state = state.copy(data = it.copy(config = config)) } }
            }.launchIn(viewModelScope)

            punchRepository.syncingPunches.onEach { syncing ->
                state.mutex.withLock { state.data?.let { state = state.copy(data = it.copy(syncingPunches = syncing)) } }
            }.launchIn(viewModelScope)

            // getLegalLinks runs inside withLock. Other state updates wait until it returns, so
            // links can't be merged into a stale copy of data.
            launch { state.mutex.withLock { state.data?.let { state = state.copy(data = it.copy(legalLinks = configurationRepository.getLegalLinks())) } } }
        }
    }

    fun clearInfo() = ::state.clearInfo()

    /**
     * The event is sent with dry run off, and dry run is then set to the new mode. Disabling demo
     * mode closes the session instead of calling setDemoActive(false).
     */
    fun setDemoActive(active: Boolean) = launch(onLoadData = (::state)::loadData) {
        tracker.setDryRun(false)
        tracker.trackEvent("Settings", "Demo Mode", if (active) "Enable" else "Disable")
        tracker.setDryRun(active)
        hapticsUtil.feedbackOnClick()

        if (active) configurationRepository.setDemoActive(true)
        else sessionRepository.closeSession()
    }

    /**
     * Like setDemoActive, this passes state's loadData as onLoadData, which the plain toggles
     * below do not.
     */
    fun savePushTopic(topic: PushSubscription.PushTopic, subscribed: Boolean) =
        launch(onLoadData = (::state)::loadData) {
            pushRepository.updatePushTopic(topic, subscribed)
            hapticsUtil.feedbackOnClick()
        }

    fun setScreenshotEnabled(enabled: Boolean) = launch {
        configurationRepository.setScreenshotEnabled(enabled)
        hapticsUtil.feedbackOnClick()
        tracker.trackEvent("Settings", "Screenshots", if (enabled) "Enabled" else "Disabled")
    }

    fun setNotificationPermissionRequested() = launch { pushRepository.setNotificationPermissionRequested() }

    fun setDashboardBalanceVisibility(visible: Boolean) = launch {
        configurationRepository.setDashboardBalanceVisibility(visible)
        hapticsUtil.feedbackOnClick()
    }

    fun setBiometricEnabled(enabled: Boolean) = launch {
        configurationRepository.setBiometricEnabled(enabled)
        hapticsUtil.feedbackOnClick()
    }

    fun setBiometricAutoStartEnabled(enabled: Boolean) = launch {
        configurationRepository.setBiometricAutoStartEnabled(enabled)
        hapticsUtil.feedbackOnClick()
    }

    fun saveWidgetList(widgetSettings: List<WidgetSetting>) = launch {
        // The result is true when any incoming widget has a different enabled flag than its saved
        // entry, and each such widget gets haptic feedback and a Show event. For example, saved [A
        // on, B off] and incoming [B on, A on] gives true, with one event reporting B as true.
        val oldWidgets = checkNotNull(state.data).config.widgetSettings.map { widgetSetting ->
            widgetSettings.firstOrNull { it.widget == widgetSetting.widget && it.enabled != widgetSetting.enabled }
                ?.let {
                    hapticsUtil.feedbackOnClick()
                    tracker.trackEvent("Settings Widget", "Show:${it.widget.trackingLabel}", it.enabled.toString())
                    true
                } ?: false
        }.reduce { acc, b -> acc || b }

        // The lambda passes each widget's accessible flag to the repository. A null result leaves
        // the reorder label empty through orEmpty.
        val updatedWidgets = configurationRepository.saveWidgetList(widgetSettings) { it.accessible }
        // A reorder is only reported when no widget was shown or hidden
        if (!oldWidgets)
            tracker.trackEvent(
                "Settings Widget",
                "Reorder",
                updatedWidgets?.joinToString { it.widget.trackingLabel + " (${it.enabled})" }.orEmpty()
            )
    }

    /**
     * On every process resume, this re-reads the notification permission and biometric enrollment,
     * since the user may have changed them in system settings.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            launch {
                state.mutex.withLock {
                    state.data?.let {
                        state = state.copy(
                            data = it.copy(
                                notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
                                biometricEnrolled = biometricsUtil.biometricsStatus() == BiometricManager.BIOMETRIC_SUCCESS
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order. This block must come after
     * appLifecycleObserver, or it would register a field that is still null.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    /**
     * Removes the observer so the process-wide lifecycle no longer holds this cleared view model.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
    }
}
