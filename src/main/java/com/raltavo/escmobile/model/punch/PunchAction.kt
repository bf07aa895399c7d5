/*
 * Sealed set of punch outcomes, so a when over them can be exhaustive without an else branch.
 */
package com.raltavo.escmobile.model.punch

sealed interface PunchAction {
    data object PunchSubmitted : PunchAction
    data object PunchFileDownloaded : PunchAction
    /**
     * The only variant that carries data: the raw SAML HTML string.
     */
    data class ConsentSamlHtmlReceived(val samlHtml: String) : PunchAction
    data object NoAction : PunchAction
}
