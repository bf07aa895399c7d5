/*
 * Builds a Modifier that makes a row clickable with no ripple or other indication, taking the
 * Modifier, a Composer and a change mask as its inputs. The interaction source is stored in the
 * composition, so every recomposition hands clickable the same object, and each tap goes through
 * ApprovedRowOnClick to the stored callback.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ApprovedRowNoRippleClickable(
    private val enabled: Boolean, private val onUnapprovedClicked: () -> Unit
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(717353183)
        // Remembered interaction source, created once per composition
        composer.startReplaceableGroup(2145273887)
        // Composer.Empty marks a slot that has never been written, so the source is built only on
        // the first pass through this group.
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            composer.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        composer.endReplaceableGroup()
        // When enabled is false, clickable ignores taps and onUnapprovedClicked is never reached.
        val targetModifier2 = modifier.clickable(
            interactionSource = interactionSource,
            indication = null as Indication?,
            enabled = enabled,
            onClick = ApprovedRowOnClick(onUnapprovedClicked)
        )
        composer.endReplaceableGroup()
        return targetModifier2
    }
}
