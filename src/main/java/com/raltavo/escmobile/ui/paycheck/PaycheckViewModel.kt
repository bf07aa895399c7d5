/*
 * Keeps paycheck screen state as Compose-observable UiState and exposes a paged paycheck list.
 * Creation launches a coroutine that seeds the state data with the user's termed flag. Fetching a
 * detail and clearing the action both rewrite that data under the state's mutex. A fetched detail
 * is stored together with the PaycheckDetailReady action, which clearAction later sets back to
 * NoAction.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.raltavo.escmobile.model.paycheck.Paycheck
import com.raltavo.escmobile.model.paycheck.PaycheckAction
import com.raltavo.escmobile.model.paycheck.PaycheckData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PaycheckRepository
import com.raltavo.escmobile.ui.component.launch

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.withLock

class PaycheckViewModel @Inject constructor(
    private val paycheckRepository: PaycheckRepository,
    private val configurationRepository: ConfigurationRepository,
) : ViewModel() {
    var state by mutableStateOf(UiState<PaycheckData>())
        private set

    /**
     * Built once at construction; cachedIn keeps loaded pages shared across collectors until
     * viewModelScope is cancelled.
     */
    val paycheckListFlow: Flow<PagingData<Paycheck>> by mutableStateOf(
        paycheckRepository.getPaychecks().cachedIn(viewModelScope))

    init {
        launch {
            state = state.copy(data = PaycheckData(isUserTermed = configurationRepository.isUserTermed()))
        }
    }

    fun getPaycheckDetail(paycheckId: String): Job {
        return launch(
            onLoadData = { this::state.loadData(it) },
        ) {
            state.mutex.withLock {
                // While data is still null, the repository is not called and no detail or action
                // is stored.
                state.data?.let {
                    state = state.copy(
                        data = it.copy(
                            paycheckDetail = paycheckRepository.getPaycheckDetail(paycheckId),
                            action = PaycheckAction.PaycheckDetailReady,
                        )
                    )
                }
            }
        }
    }


    fun clearAction(): Job {
        return launch {
            state.mutex.withLock {
                // Only the action goes back to NoAction; the loaded detail stays in the data.
                state.data?.let { data ->
                    state = state.copy(data = data.copy(action = PaycheckAction.NoAction))
                }
            }
        }
    }

    fun clearInfo() {
        this::state.clearInfo()
    }
}
