/*
 * Holds a composable row-scope lambda that shows the quick punch title string, uppercased, in
 * white body1 text.
 */
package com.raltavo.escmobile.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The RowScope receiver lets this lambda be passed wherever a row content slot is expected.
 */
internal val lambda1: @Composable RowScope.() -> Unit =  {
            Text(
                stringResource(
                    R.string.activity_quick_punch_title
                )
                    .uppercase(),
                style = MaterialTheme.typography.body1
                    .copy(
                        color = colorWhite
                    ))
}
