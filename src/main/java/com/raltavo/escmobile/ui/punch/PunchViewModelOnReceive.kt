/*
 * Refreshes the stored location or Bluetooth status in the punch state when a matching system
 * broadcast arrives, leaving the other fields unchanged.
 */
package com.raltavo.escmobile.ui.punch

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import kotlinx.coroutines.sync.withLock

private suspend fun PunchViewModel.onReceive(intent: Intent) {
    if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
        // The mutex serializes this copy-and-replace with other writers of state.
        state.mutex.withLock {
            // When data is still null, the update is skipped.
            state.data?.let { data ->
                state = state.copy(data = data.copy(locationStatus = getLocationStatus()))
            }
        }
    }
    if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(bluetoothStatus = getBluetoothStatus()))
            }
        }
    }
}
