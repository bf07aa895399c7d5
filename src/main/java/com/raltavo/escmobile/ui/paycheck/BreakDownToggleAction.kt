package com.raltavo.escmobile.ui.paycheck

import androidx.compose.runtime.MutableState

/**
 * Click listener for expanding and collapsing the breakdown information of the row.
 *
 * @property state The visibility state of the breakdown
 */
internal class BreakDownToggleAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each click flips the current value, so expanded and collapsed alternate.
        state.value = !state.value
    }
}
