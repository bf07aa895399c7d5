/*
 * Callback that navigates up one step; the detail screen uses it as its back action.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.navigation.NavHostController

internal class TimeOffDetailNavigateUp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
