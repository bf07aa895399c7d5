/*
 * Holds the main screen's UI state and keeps it in step with configuration, session status and
 * connectivity. On creation it builds one MainData snapshot from the first config emission and the
 * current session and connection values. It then follows each source so that later changes replace
 * only their own field. Each update holds the state's mutex and runs only while data is set.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.ConnectionUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

class MainViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val sessionRepository: SessionRepository,
    private val connectionUtil: ConnectionUtil
) : ViewModel() {

    /**
     * Replaced as a whole through copy on every change, so Compose readers get a new value; only
     * this class can assign it.
     */
    var state by mutableStateOf(UiState<MainData>())
        private set

    init {
        launch {
            state = state.copy(
                data = MainData(
                    config = configurationRepository.mainConfig.first(),
                    sessionStatus = sessionRepository.sessionStatus.value,
                    isConnected = connectionUtil.isConnected
                )
            )

            // These collectors start only after the snapshot above is assigned, so data is already
            // non-null when they first run.
            configurationRepository.mainConfig.onEach { config ->
                state.mutex.withLock {
                    if (state.data != null) state = state.copy(data = state.data!!.copy(config = config))
                }
            }.launchIn(viewModelScope)

            sessionRepository.sessionStatus.onEach { status ->
                state.mutex.withLock {
                    if (state.data != null) state = state.copy(data = state.data!!.copy(sessionStatus = status))
                }
            }.launchIn(viewModelScope)

            connectionUtil.isConnectedFlow.onEach { connected ->
                state.mutex.withLock {
                    if (state.data != null) state = state.copy(data = state.data!!.copy(isConnected = connected))
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Returns the Job so a caller can wait for or cancel the close.
     */
    fun closeSession(): Job = launch { sessionRepository.closeSession() }
}
