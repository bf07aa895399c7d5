/*
 * Drives account activation through network steps in order: identify the person, load security
 * questions, then create the account, with a username check available in between. Every step
 * changes the one Compose-observed UiState by reading it, copying AccountActivationData and
 * assigning it back while holding the state's mutex. The identify result supplies the jwt used by
 * each later repository call, and the names and masterPersonId that are copied into the create
 * request. Outcomes are published as an action that route screens act on and then reset with
 * clearAction; info code 101 replaces all data with a SessionExpired action.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationCreateResult
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.account.AccountActivationVerifyRequest
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.exception.ViewModelException
import com.raltavo.escmobile.repository.AccountActivationRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import javax.inject.Inject
import kotlinx.coroutines.sync.withLock

/**
 * Info code value that marks an expired session; the load handlers below branch on 101 to reset
 * the flow.
 */
private const val JwtTokenExpiredErrorCode = 101

class AccountActivationViewModel @Inject constructor(
    private val repository: AccountActivationRepository,
    private val tracker: Tracker,
    private val hapticsUtil: HapticsUtil
) : ViewModel() {

    /**
     * Backed by mutableStateOf, so composables that read it recompose on each assignment; only
     * this class can assign it.
     */
    var state: UiState<AccountActivationData> by mutableStateOf(UiState(data = AccountActivationData()))
        private set

    /**
     * Counts identify failures that came back with field errors and is only ever incremented, so
     * the analytics label reports the running total for this view model; for example, the third
     * such failure is logged as Fail:Attempt 3.
     */
    private var identifySubmitAttempts = 0

    /**
     * Replaces only the identify request inside the current data; when data is null, the update is
     * dropped.
     */
    fun updateIdentifyRequest(request: AccountActivationIdentifyRequest) = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(identifyRequest = request))
            }
        }
    }

    fun updateCreateRequest(request: AccountActivationCreateRequest) = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(createRequest = request))
            }
        }
    }

    /**
     * Delegates to the clearInfo extension on the state property reference, which reads and
     * assigns state itself.
     */
    fun clearInfo() = ::state.clearInfo()

    /**
     * Replaces the whole create result with a default AccountActivationCreateResult, not just a
     * username field.
     */
    fun clearUsernameError() = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(createResult = AccountActivationCreateResult()))
            }
        }
    }

    /**
     * Sets the action back to NoAction after a screen has acted on it, so that
     * SecurityRouteContent does not handle the same outcome twice.
     */
    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(action = AccountActivationAction.NoAction))
            }
        }
    }

    /**
     * The onLoadData callback forwards load status to state and plays failure haptics whenever
     * that data carries info.
     */
    fun submitIdentify() = launch(
        onLoadData = { data ->
            ::state.loadData(data)
            data.info?.let {
                hapticsUtil.feedbackOnFailure()
            }
        }
    ) {
        val data = state.data!!
        // Sends the identify request as it was last set through updateIdentifyRequest.
        val result = repository.submitIdentify(data.identifyRequest)
        when {
            result.isSuccess -> {
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(
                            identifyResult = result,
                            action = AccountActivationAction.SubmitSuccess
                        ))
                    }
                }
                // A second locked update copies firstName, lastName and masterPersonId into the
                // create request so the later create and verify calls carry the identified person;
                // the action is already SubmitSuccess by the time this runs.
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(
                            createRequest = data.createRequest.copy(
                                firstName = result.firstName,
                                lastName = result.lastName,
                                masterPersonId = result.masterPersonId
                            )
                        ))
                    }
                }
                hapticsUtil.feedbackOnSuccess()
                tracker.trackEvent("Account Creation", "Identify", "Success")
            }
            // The call failed with no field errors, so it is thrown as ViewModelException with the
            // top-level error; nothing is written to state here, and handling is left to launch.
            result.errors.isEmpty() -> throw ViewModelException(result.topLevelError)
            else -> {
                // With field errors, the result is stored so the form can show them, and the
                // action becomes SubmitFailure.
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(
                            identifyResult = result,
                            action = AccountActivationAction.SubmitFailure
                        ))
                    }
                }
                hapticsUtil.feedbackOnFailure()
                identifySubmitAttempts++
                tracker.trackEvent("Account Creation", "Identify", "Fail:Attempt $identifySubmitAttempts")
            }
        }
    }

    /**
     * On load data, code 101 puts the info message into the SessionExpired action, or an empty
     * string if the message is null, and then sets the load status to LoadData.None. Any other
     * code, or no code, is forwarded unchanged. Failure haptics follow whenever info is present.
     */
    fun submitCreate() = launch(
        onLoadData = { data ->
            val code = data.info?.code
            if (code == null || code != 101) {
                ::state.loadData(data)
            } else {
                // Expired session: reset all activation data and keep only the action
                state.mutex.withLock {
                    if (state.data != null) {
                        state = state.copy(data = AccountActivationData(
                            action = AccountActivationAction.SessionExpired(data.info?.message ?: "")
                        ))
                    }
                }
                ::state.loadData(LoadData.None)
            }
            data.info?.let {
                hapticsUtil.feedbackOnFailure()
            }
        }
    ) {
        // Sends the identify jwt together with the current create request, which includes the
        // names copied in by submitIdentify and the security questions chosen on screen.
        val result = repository.submitCreate(
            state.data!!.identifyResult.jwt,
            state.data!!.createRequest
        )
        when {
            result.isSuccess -> {
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(
                            action = AccountActivationAction.SubmitSuccess
                        ))
                    }
                }
                // The username is read after the success update and stored as the logged-in user
                // before the event is tracked.
                val username = state.data!!.createRequest.username
                repository.setLoggedInUsername(username)
                hapticsUtil.feedbackOnSuccess()
                tracker.trackEvent("Account Creation", "Submit", "Success")
                // Resets the persisted step to 0 once creation succeeds.
                storeCurrentStep(0)
            }
            result.errors.isEmpty() -> throw ViewModelException(result.topLevelError)
            else -> {
                // Field errors are kept in createResult; SecurityRouteContent calls isCreateError
                // on it to choose between navigating up and showing validation.
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(
                            createResult = result,
                            action = AccountActivationAction.SubmitFailure
                        ))
                    }
                }
                hapticsUtil.feedbackOnFailure()
                // The tracking label embeds the top-level error text after Fail:.
                tracker.trackEvent("Account Creation", "Submit", "Fail:${result.topLevelError}")
            }
        }
    }

    /**
     * Suspending username check; joining the launched job makes the caller suspend until the check
     * and its state update finish.
     */
    suspend fun submitVerify() = launch(
        onLoadData = { data ->
            state.mutex.withLock {
                // The loading flag is mirrored into verifyLoading on every load update. When there
                // is no info, the callback returns right after, so plain loading changes reach
                // only verifyLoading and not the screen-wide status.
                state.data?.let { state = state.copy(data = it.copy(verifyLoading = data.loading)) }
            }
            val info = data.info ?: return@launch
            val code = info.code
            if (code == null || code != 101) {
                ::state.loadData(data)
                hapticsUtil.feedbackOnFailure()
            } else {
                // Code 101 replaces the data with a SessionExpired action; info.message must be
                // non-null here.
                state.mutex.withLock {
                    if (state.data != null) {
                        state = state.copy(data = AccountActivationData(
                            action = AccountActivationAction.SessionExpired(
                                error = info.message!!
                            )
                        ))
                    }
                }
                hapticsUtil.feedbackOnFailure()
            }
        }
    ) {
        // Returns without a network call when data is missing or the username fails
        // isUsernameValid.
        val data = state.data ?: return@launch
        val createRequest = data.createRequest ?: return@launch
        if (!createRequest.isUsernameValid) {
            return@launch
        }
        val data2 = state.data!!
        // Only the masterPersonId copied from identify and the typed username are sent, together
        // with the identify jwt.
        val verifyRequest = AccountActivationVerifyRequest(
            masterPersonId = createRequest.masterPersonId,
            username = createRequest.username
        )
        val result = repository.submitVerify(
            data2.identifyResult.jwt,
            verifyRequest
        )
        // The result is stored whatever its outcome, and no action is set here.
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(verifyResult = result))
            }
        }
    }.join()

    /**
     * Loads security questions with the identify jwt. When info is present, code 101 resets the
     * data to SessionExpired and clears the load status, and other codes are forwarded with
     * failure haptics. Without info, the data is forwarded unchanged.
     */
    fun getSecurityQuestions() = launch(
        onLoadData = { data ->
            data.info?.let { info ->
                val code = info.code

                if (code == null || code != 101) {
                    ::state.loadData(data)
                    hapticsUtil.feedbackOnFailure()
                } else {
                    state.mutex.withLock {
                        if(state.data != null) {
                            state = state.copy(data = AccountActivationData(
                                action = AccountActivationAction.SessionExpired(
                                    error = info.message!!
                                )
                            ))
                        }
                    }
                    ::state.loadData(LoadData.None)
                    hapticsUtil.feedbackOnFailure()
                }
            } ?: ::state.loadData(data)
        }
    ) {
        val data = state.data!!
        val result = repository.getSecurityQuestions(
            data.identifyResult.jwt
        )
        // The full list goes into questions, and the first five (or fewer, if fewer came back)
        // seed securityQuestions, each built from its question text and an empty string. For
        // example, 8 questions give 5 entries and 3 give 3. Any earlier securityQuestions are
        // overwritten.
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(
                    createRequest = data.createRequest.copy(
                        questions = result.questions,
                        securityQuestions = result.questions
                            .take(5)
                            .map { securityQuestion ->
                                AccountActivationCreateRequest.SecurityDetail(
                                    securityQuestion.question,
                                    ""
                                )
                            }
                    )
                ))
            }
        }
    }

    /**
     * Persists the step number through the repository in a launched coroutine;
     * SecurityRouteContent stores its own step on entry, and submitCreate stores 0.
     */
    fun storeCurrentStep(step: Int) = launch {
        repository.storeCurrentStep(step)
    }
}
