/*
 * Passes the session repository's status flow to the UI and closes the session in the background.
 * It is marked deprecated in favour of reading the status through the feature view model.
 */
package com.raltavo.escmobile.view.common

import androidx.lifecycle.ViewModel

import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.launch

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

@Deprecated("Get sessionStatus directly from SessionRepository and through the feature viewModel state.data")
class SessionViewModel @Inject constructor(
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * This is the repository's flow itself, read once at construction.
     */
    val sessionStatus: StateFlow<SessionStatus> = sessionRepository.sessionStatus

    /**
     * The coroutine is started through the imported launch helper. Its Job is returned so a caller
     * can wait for the close to finish or cancel it.
     */
    fun closeSession(): Job = launch {
        sessionRepository.closeSession()
    }
}
