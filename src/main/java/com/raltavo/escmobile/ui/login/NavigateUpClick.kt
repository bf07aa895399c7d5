/*
 * Exposes the controller's navigateUp as a plain () -> Unit click callback.
 */
package com.raltavo.escmobile.ui.login

import androidx.navigation.NavHostController

internal class NavigateUpClick(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = click()

    internal fun click() {
        navController.navigateUp()
    }
}
