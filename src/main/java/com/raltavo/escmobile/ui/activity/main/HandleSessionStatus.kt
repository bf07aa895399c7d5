/*
 * Acts on the loaded session status by opening the gone-fishing screen or restarting login. It
 * does nothing while data is absent, in demo mode, or when the session is active.
 */
package com.raltavo.escmobile.ui.activity.main

import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity

internal suspend fun handleSessionStatus(
    state: UiState<MainData>,
    activity: MainActivity
) {
    val data = state.data ?: return
    // Demo mode skips every session check, so no status redirects the user.
    if (data.config.demoActive) return
    when (val sessionStatus = data.sessionStatus) {
        SessionStatus.Active -> return
        SessionStatus.GoneFishingPage -> GoneFishingActivity.start(activity)
        // Loading and server errors both restart login as a logged-off user, never as an expired
        // session.
        SessionStatus.Loading, SessionStatus.ServerError -> {
            activity.onStartLogin(loginType = LoginType.UserLoggedOff)
        }
        is SessionStatus.Inactive -> {
            activity.onStartLogin(
                loginType = if (sessionStatus.sessionExpired) {
                    LoginType.SessionExpired
                } else {
                    LoginType.UserLoggedOff
                }
            )
        }
    }
}
