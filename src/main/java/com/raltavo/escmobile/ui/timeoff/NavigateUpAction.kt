/*
 * Wraps a navigation controller as a no-argument callback that moves up one screen.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.navigation.NavHostController

public class NavigateUpAction(public val navController: NavHostController) : Function0<Unit> {
    public override operator fun invoke() {
        navController.navigateUp()
    }
}
