/*
 * Renders the about block of the settings screen: a header taken from a string resource, then one
 * clickable row per legal link. Each row passes its own link back to the caller through the click
 * callback.
 */
package com.raltavo.escmobile.ui.setting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.SettingData

/**
 * Draws about section.
 */
@Composable
fun AnimatedVisibilityScope.AboutSection(
    data: SettingData,
    onLegalLinkClicked: (LegalLinks.Link) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingHeader(header = stringResource(id = R.string.about_header_text))

        // If legalLinks or its links list is null or empty, only the header is drawn.
        data.legalLinks?.links?.forEach { link ->
            SettingClickable(
                title = link.name,
                onClicked = {
                    onLegalLinkClicked(link)
                }
            )
        }
    }
}
