/*
 * Callback that pops the back stack; the resolution screen uses it for cancel.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.navigation.NavHostController

internal class TimeOffResolutionPopBackStack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
