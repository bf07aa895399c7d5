/*
 * Click handler that passes the document's actionUrl unchanged to the supplied callback.
 */
package com.raltavo.escmobile.ui.onboarding

import com.raltavo.escmobile.model.dashboard.OnboardingWidget

class OpenLinkAction(
    private val onWebLinkClicked: (String) -> Unit,
    private val document: OnboardingWidget.Document
) : () -> Unit {
    override fun invoke() {
        onWebLinkClicked(document.actionUrl)
    }
}
