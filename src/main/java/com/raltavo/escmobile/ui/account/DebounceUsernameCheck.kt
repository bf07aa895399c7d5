/*
 * Runs the suspending username check and then clears the shared debouncing flag; if the check
 * throws, the flag stays true.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.runtime.MutableState

class DebounceUsernameCheck(
    private val onVerifyUsername: suspend () -> Unit,
    private val isDebouncing: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        onVerifyUsername(); isDebouncing.value = false
    }
}
