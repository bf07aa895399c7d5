/*
 * Holds one composable lambda that draws the filled event icon at 24 dp, tinted with the secondary
 * blue theme color and with an empty content description.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorBlueSecondary

object AccountActivationComposables {

    /**
     * Created once as an untracked composable lambda instance under a fixed key, and callers
     * invoke it like any other composable lambda.
     */
    internal val eventIcon = composableLambdaInstance(
        key = 1332430494,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Filled.Event,
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = colorBlueSecondary
            )
        }
    )
}
