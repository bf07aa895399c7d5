package com.raltavo.escmobile.ui.paycheck

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorGreyLight

/**
 * Text which represents the information in the body of a breakdown for a row in the list.
 *
 * @property breakDownText The breakdown information to be displayed
 */
internal class ItemBreakDownText(private val breakDownText: String?) {
    /**
     * Typed as an AnimatedVisibilityScope extension so an instance can be passed as
     * AnimatedVisibility content. A null breakDownText shows as empty text.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) = Text(
        text = breakDownText ?: "",
        modifier = Modifier.padding(top = 6.dp, bottom = 8.dp),
        style = MaterialTheme.typography.body2.copy(color = colorGreyLight)
    )
}
