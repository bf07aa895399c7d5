/*
 * A no-argument callback that moves the given navigation controller up one level.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.navigation.NavHostController

class NavigateUpFromUnavailable(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
