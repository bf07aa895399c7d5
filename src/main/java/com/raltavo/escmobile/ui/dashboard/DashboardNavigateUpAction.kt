/*
 * Callback object that moves the given navigation controller back one destination when invoked.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.navigation.NavHostController

class DashboardNavigateUpAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
