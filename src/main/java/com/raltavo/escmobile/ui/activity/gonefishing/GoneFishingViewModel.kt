/*
 * Exposes Compose-observable UI state holding GoneFishingData, which is built from the
 * gone-fishing configuration and the session status. On creation it loads the first configuration
 * emission and the current session status value. It then subscribes to both sources in
 * viewModelScope. Each later emission replaces only its own part of the data while holding
 * state.mutex.
 */
package com.raltavo.escmobile.ui.activity.gonefishing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltavo.escmobile.model.gonefishing.GoneFishingData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.launch
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

class GoneFishingViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val sessionRepository: SessionRepository,
) : ViewModel() {

    /**
     * Only this class can assign it, and Compose readers are notified on each reassignment.
     */
    var state by mutableStateOf(UiState<GoneFishingData>())
        private set

    init {
        launch {
            state = state.copy(
                data = GoneFishingData(
                    configurationRepository.goneFishingConfig.first(),
                    sessionRepository.sessionStatus.value,
                )
            )

            // Updates are only applied once the initial data has been loaded.
            configurationRepository.goneFishingConfig.onEach { newConfig ->
                state.mutex.withLock {
                    // Null data means the initial load has not finished, so this emission is
                    // dropped.
                    val data = state.data
                    if (data != null) {
                        // The positional argument fills the first GoneFishingData property, the
                        // configuration, and the copy keeps the current sessionStatus.
                        state = state.copy(data = data.copy(newConfig))
                    }
                }
            }.launchIn(viewModelScope)

            sessionRepository.sessionStatus.onEach { newStatus ->
                state.mutex.withLock {
                    val data = state.data
                    if (data != null) {
                        state = state.copy(data = data.copy(sessionStatus = newStatus))
                    }
                }
            }.launchIn(viewModelScope)
        }
    }
}
