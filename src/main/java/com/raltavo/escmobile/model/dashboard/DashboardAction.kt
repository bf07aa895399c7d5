/*
 * A sealed, closed set of dashboard results, so a when over them can be exhaustive without an else
 * branch.
 */
package com.raltavo.escmobile.model.dashboard

sealed interface DashboardAction {
    /**
     * Means that no action is pending.
     */
    data object NoAction : DashboardAction

    /**
     * Pairs the SAML HTML with the destination URL it goes with.
     */
    data class OnboardingSamlHtmlReceived(
        val destinationUrl: String,
        val samlHtml: String
    ) : DashboardAction

    data object OnboardingFileDownloaded : DashboardAction

    data object InboxItemDetailLoaded : DashboardAction
}
