/*
 * Callback that navigates up one step in the given navigation controller.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.navigation.NavHostController

internal class TimeOffCalendarNavigateUp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
