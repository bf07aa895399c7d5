/*
 * Exposes a PunchViewModel's state as a mutable property reference whose get and set read and
 * write that view model's state; set throws unless given a UiState.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PunchViewModelUpdatePunchConsent2(
    viewModel: Any?
) : MutablePropertyReference0Impl(
    viewModel, PunchViewModel::class.java, "state",
    "getState()Lcom/raltavo/escmobile/model/ui/UiState;", 0
) {
    override fun get(): Any? {
        return (this.receiver as PunchViewModel).state
    }

    override fun set(value: Any?) {
        (this.receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
