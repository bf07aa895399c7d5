/*
 * Keeps the profile screen's state as Compose-observable UiState wrapping ProfileData, starting in
 * FeedbackLoading. Init loads the user's companies into a new ProfileData. getProfile and the two
 * update methods then change that data, so they leave data untouched until it exists. Each change
 * to existing data copies the state while holding state.mutex. The update methods signal success
 * through a ProfileAction that the screen resets with clearAction once handled, and load results
 * reach the state through loadData in the onLoadData callbacks.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.ProfileAction
import com.raltavo.escmobile.model.profile.ProfileData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.exception.ViewModelException
import com.raltavo.escmobile.repository.ProfileRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.util.HapticsUtil
import javax.inject.Inject
import kotlinx.coroutines.sync.withLock

/** For profile operations. */
class ProfileViewModel @Inject constructor(
    private val repository : ProfileRepository,
    private val hapticsUtil: HapticsUtil
) : ViewModel() {

    /** UI state of the profile screen. */
    var state by mutableStateOf(UiState<ProfileData>(LoadData.FeedbackLoading))
        /**
         * The private setter means only this class replaces the state; the UI reads it and
         * recomposes on each new copy.
         */
        private set

    /**
     * Passes the property reference so the clearInfo extension can reassign state itself rather
     * than a copy.
     */
    fun clearInfo() {
        (::state).clearInfo()
    }

    /**
     * Clears action of data if present.
     *
     * Should be called after consuming action events.
     */
    fun clearAction() = launch {
        // Holding the lock makes reading data and writing its copy one step against the other
        // locked updates, so a concurrent action or profile write is not overwritten with stale
        // data.
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(action = ProfileAction.NoAction))
            }
        }
    }

    /** Fetches company profile of user. */
    fun getProfile(companyId: Int) = launch(
        onLoadData = { (::state).loadData(it) }
    ) {
        state.mutex.withLock {
            // While data is still null the repository is not called at all, so nothing is fetched
            // until companies have loaded.
            state.data?.let { data ->
                state = state.copy(
                    data = data.copy(
                        profile = repository.getProfile(companyId)
                    )
                )
            }
        }
    }

    /** Loads the user's companies on start. */
    init {
        launch(
            retryable = true,
            onLoadData = { (::state).loadData(it) }
        ) {
            // This write is not under the mutex and replaces any existing data with a ProfileData
            // built only from the companies list.
            state = state.copy(
                data = ProfileData(
                    repository.getCompanies(viewId = DrawerRoute.Profile.route)
                        .companies
                )
            )
        }
    }

    /** Updates personal info. */
    fun updatePersonalInfo(request : PersonalEditRequest) = launch(
        onLoadData = { result ->
            result.info?.let {
                // Failure haptics fire only when the result carries info, and before that result
                // is written to state.
                hapticsUtil.feedbackOnFailure()
            }

            (::state).loadData(result)
        }
    ) {
        repository.updatePersonalInfo(
            request = request
        ).let { response : UpdateResponse ->
            with(response) {
                // A response with isSuccess false is turned into a ViewModelException with the
                // save failure text instead of returning normally.
                if(isSuccess) {
                    hapticsUtil.feedbackOnSuccess()
                    // Success haptics fire before the action is stored, and the action is set only
                    // if data has loaded.
                    state.mutex.withLock {
                        state.data?.let { data ->
                            state = state.copy(
                                data = data.copy(
                                    action = ProfileAction.PersonalInfoUpdated
                                )
                            )
                        }
                    }
                } else {
                    throw ViewModelException(
                        messageRes = R.string.save_failure_text
                    )
                }
            }
        }
    }

    /** Updates emergency contact. */
    fun updateEmergencyContact(request : EmergencyEditRequest) = launch(
        onLoadData = { result ->
            result.info?.let {
                hapticsUtil.feedbackOnFailure()
            }

            (::state).loadData(result)
        }
    ) {
        // Follows the same flow as updatePersonalInfo but stores EmergencyContactUpdated on
        // success.
        repository.updateEmergencyContact(
            request = request
        ).let { response : UpdateResponse ->
            with(response) {
                if(isSuccess) {
                    hapticsUtil.feedbackOnSuccess()
                    state.mutex.withLock {
                        state.data?.let { data ->
                            state = state.copy(
                                data = data.copy(
                                    action = ProfileAction.EmergencyContactUpdated
                                )
                            )
                        }
                    }
                } else {
                    throw ViewModelException(
                        messageRes = R.string.save_failure_text
                    )
                }
            }
        }
    }
}
