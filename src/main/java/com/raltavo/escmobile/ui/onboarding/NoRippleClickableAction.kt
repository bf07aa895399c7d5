/*
 * Click callback that passes the held document's actionUrl to onWebLinkClicked each time it is
 * invoked.
 */
package com.raltavo.escmobile.ui.onboarding

import com.raltavo.escmobile.model.dashboard.OnboardingWidget

class NoRippleClickableAction(
    private val onWebLinkClicked: (String) -> Unit,
    private val document: OnboardingWidget.Document,
) : () -> Unit {
    override fun invoke() {
        onWebLinkClicked(document.actionUrl)
    }
}
