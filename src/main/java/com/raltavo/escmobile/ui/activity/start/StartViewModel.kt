/*
 * Builds the start screen's state and keeps it current for a Compose UI. On creation it takes one
 * snapshot of the start configuration, connectivity, session status and punch-sync flag, and
 * records tracking details. It then subscribes to each source and copies every change into the
 * state. Each of these writes, and the deeplink result from handleDeeplink, runs under the state's
 * mutex and does nothing while data is still null. handleDeeplink therefore only records a status
 * after the initial load has finished.
 */
package com.raltavo.escmobile.ui.activity.start

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltavo.escmobile.model.start.DeeplinkStatus
import com.raltavo.escmobile.model.start.DeeplinkType
import com.raltavo.escmobile.model.start.StartData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.AccountActivationRepository
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.getQueryParam
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.ConnectionUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

class StartViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val accountActivationRepository: AccountActivationRepository,
    private val sessionRepository: SessionRepository,
    private val connectionUtil: ConnectionUtil,
    private val punchRepository: PunchRepository,
    private val tracker: Tracker
) : ViewModel() {
    /**
     * Data stays null until the first startConfig emission has been read in init; until then no
     * listener or deeplink update is applied.
     */
    var state by mutableStateOf(UiState<StartData>())
        private set

    init {
        launch {
            // first() suspends until the configuration flow emits, while connectivity, session
            // status and punch syncing are read from their current values at this moment.
            state = state.copy(
                data = StartData(
                    config = configurationRepository.startConfig.first(),
                    isConnected = connectionUtil.isConnected,
                    sessionStatus = sessionRepository.sessionStatus.value,
                    syncingPunches = punchRepository.syncingPunches.value
                )
            )

            // The non-null assertions hold because data was assigned just above in the same
            // coroutine.
            setupTracking(state.data!!.config.appUuid, state.data!!.config.personId)
            trackAccountActivationDropStep(state.data!!.config.accountActivationStep)

            // Listen for updates only once the initial data is in place
            configurationRepository.startConfig
                .onEach { config ->
                    state.mutex.withLock {
                        // Doing the read-copy-write under the mutex stops collectors running at
                        // the same time from overwriting each other's fields. The first emission
                        // re-applies the config already loaded.
                        state.data?.let { state = state.copy(data = it.copy(config = config)) }
                    }
                }
                .launchIn(viewModelScope)

            connectionUtil
                .isConnectedFlow
                .onEach { connected ->
                    state.mutex.withLock {
                        state.data?.let { state = state.copy(data = it.copy(isConnected = connected)) }
                    }
                }
                .launchIn(viewModelScope)

            sessionRepository.sessionStatus
                .onEach { sessionStatus ->
                    state.mutex.withLock {
                        state.data?.let {
                            state = state.copy(data = it.copy(sessionStatus = sessionStatus))
                        }
                    }
                }
                .launchIn(viewModelScope)

            punchRepository
                .syncingPunches
                .onEach { syncingPunches ->
                    state.mutex.withLock {
                        state.data?.let {
                            state = state.copy(data = it.copy(syncingPunches = syncingPunches))
                        }
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Any intent that is not ACTION_VIEW, or has no data URI, yields NoLink. If data is still
     * null, nothing is recorded and the returned job simply completes.
     */
    fun handleDeeplink(intent: Intent?, httpsScheme: String, nspScheme: String): Job = launch {
        state.mutex.withLock {
            state.data?.let {
                val status: DeeplinkStatus =
                    if (intent == null || intent.action != Intent.ACTION_VIEW) {
                        DeeplinkStatus.NoLink
                    } else {
                        intent.data?.let { deeplink ->
                            val path = deeplink.path
                            when {
                                // For example, an httpsScheme URI with path "/pay/EPayStub" and
                                // query eid=42 gives Link(PushPaycheck, "42"). A missing eid
                                // leaves the second argument null.
                                deeplink.scheme == httpsScheme &&
                                        path != null &&
                                        path.contains("EPayStub") -> {
                                    DeeplinkStatus.Link(
                                        DeeplinkType.PushPaycheck,
                                        deeplink.getQueryParam("eid")
                                    )
                                }

                                // The type comes from the tid query value. A missing tid, or one
                                // that DeeplinkType.fromId maps to null, falls back to NoLink.
                                deeplink.scheme == nspScheme -> {
                                    deeplink
                                        .getQueryParam("tid")
                                        ?.let { DeeplinkType.fromId(it) }
                                        ?.let { type ->
                                            DeeplinkStatus.Link(
                                                type,
                                                deeplink.getQueryParam("eid")
                                            )
                                        }
                                        ?: DeeplinkStatus.NoLink
                                }

                                else -> DeeplinkStatus.NoLink
                            }
                        } ?: DeeplinkStatus.NoLink
                    }

                state = state.copy(data = it.copy(deeplinkStatus = status))
            }
        }
    }

    private fun setupTracking(appUuid: String, personId: Int) {
        tracker.setUserProperty("App_UUID", appUuid)
        // Only positive ids are sent. A personId of 0 leaves the tracker's user id unset.
        personId.takeIf { it > 0 }?.let { tracker.setUserId(it.toString()) }
        // Mirrors the analytics user property so crash reports carry the same app identifier.
        FirebaseCrashlytics.getInstance().setCustomKey("App_UUID", appUuid)
    }

    private suspend fun trackAccountActivationDropStep(step: Int) {
        // A stored step above zero means activation was left part-way. For example, step 3 sends
        // the label "Step 3".
        if (step > 0) {
            tracker.trackEvent(
                category = "Account Creation",
                action = "Drop",
                label = "Step $step"
            )

            // Resetting to 0 means the same drop is reported only once, because later starts find
            // no positive step.
            accountActivationRepository.storeCurrentStep(0)
        }
    }

    /**
     * Fire-and-forget; the returned job lets callers wait for the flag to be persisted.
     */
    fun setWelcomeScreenShown(): Job = launch { configurationRepository.setWelcomeScreenShown() }

    fun openSession(): Job = launch { sessionRepository.openSession() }
}
