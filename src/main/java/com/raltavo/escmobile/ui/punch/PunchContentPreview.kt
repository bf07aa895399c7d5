/*
 * Renders PunchContent with a UiState wrapping demoPunchData and a no-op lambda for each remaining
 * argument.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.runtime.Composable
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.preview.demoPunchData

@Composable
fun PunchContentPreview() = PunchContent(
    UiState(
        data = demoPunchData
    ),
    {},
    { _, _ -> },
    {},
    {},
    {},
    {},
    { _, _, _ -> },
    {}
)
