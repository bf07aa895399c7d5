/*
 * Records a "Forgot Credentials" screen view from a suspend callback that ignores the coroutine
 * scope it receives.
 */
package com.raltavo.escmobile.ui.login

import com.raltavo.escmobile.net.analytics.Tracker
import kotlinx.coroutines.CoroutineScope

internal class ForgotCredentialsTrack(
    private val tracker: Tracker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.trackScreenView("Forgot Credentials")
    }
}
