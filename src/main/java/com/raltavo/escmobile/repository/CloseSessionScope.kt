package com.raltavo.escmobile.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun SessionRepository.closeSessionScope(scope: CoroutineScope, value: Boolean) {
    // Logout runs in its own coroutine while the local session is reset right away.
    scope.launch {
        apiRouter.logoutUser()
    }
    // Logout is not awaited, so it may finish after this reset.
    resetSession()
}
