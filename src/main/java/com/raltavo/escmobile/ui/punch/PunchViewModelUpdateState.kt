/*
 * On each lifecycle event, re-reads both statuses under the state mutex and sets screenResumed
 * only for ON_RESUME.
 */
package com.raltavo.escmobile.ui.punch

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.sync.withLock

private suspend fun PunchViewModel.updateState(event: Lifecycle.Event) {
    state.mutex.withLock {
        // When data is null, state is left untouched.
        state.data?.let { data ->
            state = state.copy(
                data = data.copy(
                    locationStatus = getLocationStatus(),
                    bluetoothStatus = getBluetoothStatus(),
                    screenResumed = event == Lifecycle.Event.ON_RESUME
                )
            )
        }
    }
}
