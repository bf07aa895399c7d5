/*
 * Models the four account activation steps, each pairing a step number with its route string.
 */
package com.raltavo.escmobile.ui.account

/**
 * Steps run from 1 to 4 in screen order; nothing here checks that numbers or routes are unique.
 */
sealed class AccountActivationNavigation(val step: Int, val route: String) {
    data object Identify : AccountActivationNavigation(1, "identify")
    data object Create : AccountActivationNavigation(2, "create")
    data object Security : AccountActivationNavigation(3, "security")
    data object Confirmation : AccountActivationNavigation(4, "confirmation")
}
