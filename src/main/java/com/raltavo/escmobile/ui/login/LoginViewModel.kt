/*
 * Drives the login flow by loading login configuration, preferences and the pending offline punch
 * flag into a Compose-observed UiState, then keeping that state in sync with the repository flows.
 * Login, password reset, biometrics changes and action clearing each run as a coroutine job
 * through the shared launch helper, whose onLoadData callback turns failure info into a
 * LoginAction on the state. Every data edit goes through withData, which holds the state's mutex
 * and does nothing while data is null. So init must finish its first load before login runs, since
 * login reads data with !!. A successful login then loads the push subscription and user config in
 * a nested job, and the performance trace ends only after that job is joined.
 */
package com.raltavo.escmobile.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.model.start.LoginAction
import com.raltavo.escmobile.model.start.LoginData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.performance.TraceName.LOGIN_PROCESS
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.repository.PushRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.ui.component.launch
import javax.inject.Inject
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

private const val InvalidCredentialsCode = 100
private const val AccountLockedCode = 101
private const val PasswordExpiredCode = 102

/**
 * [LoginViewModel] uses [ConfigurationRepository] and
 * [SessionRepository] to log in a user.
 */
class LoginViewModel @Inject constructor(
  private val configurationRepository: ConfigurationRepository,
  private val sessionRepository: SessionRepository,
  private val punchRepository: PunchRepository,
  private val pushRepository: PushRepository,
  private val tracker: Tracker,
  private val tracer: Tracer,
) : ViewModel() {

  /**
   * Counts non-demo login tries made through this instance; only the login body increments it, and
   * nothing in this class resets it.
   */
  private var loginAttempts: Int = 0

  /**
   * Observed by Compose; outside writes are blocked, and changes here go through withData or
   * loadData so they happen under the state's mutex.
   */
  var state by mutableStateOf(UiState<LoginData>())
    private set

  init {
    launch {
      // first() takes one config value up front so data is non-null before the withData calls
      // below, which skip null data.
      val config = sessionRepository.getLoginConfig().first()
      state = state.copy(
        data = LoginData(
          config = config,
          biometricsEnabled = configurationRepository.getBiometricEnabled(),
          pendingOfflinePunches = punchRepository.pendingOfflinePunches().first(),
        ),
      )

      val preferences = configurationRepository.getAppPreferences()
      ::state.withData {
        it.copy(
          forgotUsernameLink = preferences.forgotUsernameLink,
          forgotPasswordLink = preferences.forgotPasswordLink,
        )
      }

      // launchIn starts a separate collector in viewModelScope and returns at once, so the init
      // job ends while config changes keep flowing into the state for the ViewModel's lifetime.
      sessionRepository.getLoginConfig()
        .onEach { config ->
          ::state.withData {
            it.copy(config = config)
          }
        }
        .launchIn(viewModelScope)

      punchRepository.pendingOfflinePunches()
        .onEach { hasPendingPunches ->
          ::state.withData {
            it.copy(pendingOfflinePunches = hasPendingPunches)
          }
        }
        .launchIn(viewModelScope)
    }
  }

  /**
   * With persist false, only the in-memory flag changes and the stored biometrics setting is left
   * as is.
   */
  fun disableBiometrics(persist: Boolean): Job = launch {
    ::state.withData { it.copy(biometricsEnabled = false) }
    if (persist) {
      configurationRepository.invalidateBiometrics()
    }
  }

  /**
   * Failures reaching onLoadData with info set become an action, checked in order: code 101 locks,
   * 102 expires, then attempt count, then biometrics with code 100, else ServiceUnavailable. The
   * body increments loginAttempts before calling loginUser, so a loginUser failure on the third
   * try sees 3 > 2 and gives TooManyLoginAttempts even for code 100. A first biometrics try
   * failing with code 100 gives InvalidWithBiometrics.
   */
  fun login(
    username: String,
    password: String,
    biometricsLogin: Boolean,
  ): Job = launch(onLoadData = { data ->
    val info = data.info
    if (info == null) {
      ::state.loadData(data)
    } else {
      ::state.withData {
        it.copy(
          action = when {
            info.code == 101 -> LoginAction.AccountLocked
            info.code == 102 -> LoginAction.PasswordExpired
            loginAttempts > 2 -> LoginAction.TooManyLoginAttempts
            biometricsLogin && info.code == 100 -> LoginAction.InvalidWithBiometrics
            else -> LoginAction.ServiceUnavailable(info.message)
          },
        )
      }

      // Attaches the username, the password length and the error message as Crashlytics custom
      // keys for later crash reports.
      Firebase.crashlytics.setCustomKeys(
        CustomKeysAndValues.Builder()
          .putString("Username", username)
          .putInt("P Count", password.length)
          .putString("error", info.message.orEmpty())
          .build(),
      )
      tracer.addTraceAttribute(LOGIN_PROCESS, "Error", info.message)
      // The trace was started in the body, so it is closed here on the failure path; after that,
      // load state is set to None.
      tracer.stopTrace(LOGIN_PROCESS)
      tracker.trackEvent("Login", "Login Attempt", "${info.message}: $loginAttempts")
      tracker.track("login", "status", info.message.orEmpty())
      ::state.loadData(LoadData.None)
    }
  }) {
    // This fixed username and password pair loads demo data and sets the demo flag, skipping
    // authentication, tracing and attempt counting.
    if (username == "GoogleTester" && password == "<demo-password>") {
      sessionRepository.loadDemoData()
      configurationRepository.setDemoActive(true)
    } else {
      loginAttempts++

      // start authentication trace
      tracer.startTrace(LOGIN_PROCESS)
      tracer.addTraceMetric(LOGIN_PROCESS, "attempt", loginAttempts.toLong())
      // Requires that init has already filled state.data; otherwise !! throws before any network
      // call.
      tracer.addTraceAttribute(LOGIN_PROCESS, "App_UUID", state.data!!.config.appUuid)

      // track login info
      val isRepeatAttempt = state.data!!.let { data ->
        data.config.personId != 0 && username == state.data!!.config.loggedInUsername
      }
      // The person id is reported only when the stored login is the same user. Otherwise
      // null.toString() gives the literal string "null" as the user id.
      val userId = if (isRepeatAttempt) state.data!!.config.personId else null
      Firebase.crashlytics.setUserId(userId.toString())
      tracker.setUserId(userId.toString())

      ::state.withData {
        it.copy(
          action = LoginAction.LoggingIn,
        )
      }

      val appState = state.data!!

      // track a first launch event
      if (appState.config.appVersion.isBlank() || appState.config.appVersion != "3.5.8") {
        tracker.trackEvent("Login", "Login", "First Launch")
        configurationRepository.setAppVersion("3.5.8")
      }

      // login and get credentials
      val (hasDifferentUser, hasItaTokenChanged) = sessionRepository.loginUser(
        username,
        password,
      )

      tracker.trackEvent("Login", "Login", "Success")
      tracker.trackEvent("Login", "Login Attempt", "Success: $loginAttempts")
      tracker.track("login", "status", "Success")

      // while we're loading the user, load user config
      ::state.withData {
        it.copy(
          action = LoginAction.LoadingData,
        )
      }

      // join() keeps the outer login job running until user config loading ends, so stopTrace
      // below runs after it. On failure the session is reset and ServiceUnavailable is shown
      // instead of LoginCompleted.
      launch(onLoadData = { data ->
          val info = data.info
          if (info != null) {
            sessionRepository.resetSession()

            ::state.withData {
              it.copy(
                action = LoginAction.ServiceUnavailable(info.message),
              )
            }

            tracer.addTraceAttribute(LOGIN_PROCESS, "Error", info.message)
          }
        }) {
          // hasDifferentUser comes from loginUser and is passed on to the push subscription and
          // the completed action.
          pushRepository.getPushSubscription(hasDifferentUser)
          sessionRepository.loadUserConfig()

          ::state.withData {
            it.copy(
              action = LoginAction.LoginCompleted(hasDifferentUser, hasItaTokenChanged),
            )
          }
        }.join()

      // end authentication trace
      tracer.stopTrace(LOGIN_PROCESS)
    }
  }

  /**
   * A failure info with a message becomes PasswordResetFailed carrying that message; with no
   * message it becomes ServiceUnavailable(null).
   */
  fun resetPassword(
    username: String,
    currentPassword: String,
    newPassword: String,
  ): Job = launch(onLoadData = { data ->
    val info = data.info
    if (info == null) {
      ::state.loadData(data)
    } else {
      ::state.withData {
        it.copy(
          action = info.message?.let(LoginAction::PasswordResetFailed)
            ?: LoginAction.ServiceUnavailable(info.message),
        )
      }

      tracker.trackEvent("Login", "Reset Expired Credentials", "Fail")
      ::state.loadData(LoadData.None)
    }
  }) {
    val response = sessionRepository.resetPassword(username, currentPassword, newPassword)
    // A response that returns normally but reports no success is shown as PasswordResetFailed with
    // the server's result message, without going through onLoadData.
    if (!response.isSuccess) {
      ::state.withData {
        it.copy(
          action = LoginAction.PasswordResetFailed(response.resultMessage),
        )
      }

      tracker.trackEvent("Login", "Reset Expired Credentials", "Fail")
    } else {
      ::state.withData {
        it.copy(
          action = LoginAction.PasswordReset(newPassword),
        )
      }

      tracker.trackEvent("Login", "Reset Expired Credentials", "Success")
    }
  }

  /**
   * Like every other writer here, it takes the state mutex through withData and has no effect
   * before init has loaded data.
   */
  fun clearAction(): Job = launch {
    ::state.withData {
      it.copy(action = LoginAction.NoAction)
    }
  }
}

// Replaces the state's data under the state's mutex, if data has been loaded.
private suspend inline fun <T> KMutableProperty0<UiState<T>>.withData(transform: (T) -> T) {
  get().mutex.withLock {
    // Data is re-read inside the lock so transform sees the latest value, not one captured before
    // waiting on the mutex.
    val data = get().data
    if (data != null) {
      set(get().copy(data = transform(data)))
    }
  }
}
