/*
 * Builds a clickable modifier for an accrual-balance row that shows no press indication and passes
 * the balance's accrual id string to onBalanceClicked. invoke() must run inside a composition
 * because it remembers its interaction source.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raltavo.escmobile.model.timeoff.TimeOffBalance

class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val onBalanceClicked: (String) -> Unit,
    private val balance: TimeOffBalance.BalanceContent.AccrualBalance
) {
    @Composable
    @NonRestartableComposable
    fun invoke(composed: Modifier): Modifier {
        // remember keeps one MutableInteractionSource across recompositions instead of creating a
        // new one each time.
        val interactionSource =
            remember { MutableInteractionSource() }
        // With indication set to null, no ripple is drawn, and with enabled false, taps are
        // ignored.
        val modifier = composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onBalanceClicked(balance.accrualId.value) }
        )
        return modifier
    }
}
