/*
 * Closed set of outcomes for an account activation submit, which callers can match exhaustively
 * with when.
 */
package com.raltavo.escmobile.model.account

sealed interface AccountActivationAction {
    data object NoAction : AccountActivationAction

    data object SubmitSuccess : AccountActivationAction

    /**
     * Only the expired-session outcome carries data, an error string; the other three are
     * singleton objects.
     */
    data class SessionExpired(val error: String) : AccountActivationAction

    data object SubmitFailure : AccountActivationAction
}
