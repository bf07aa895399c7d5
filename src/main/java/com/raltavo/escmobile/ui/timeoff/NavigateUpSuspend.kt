/*
 * Moves the navigation controller up one screen from a suspend operator that needs a
 * CoroutineScope receiver.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

public class NavigateUpSuspend(public val navController: NavHostController) {
    public suspend operator fun CoroutineScope.invoke() {
        navController.navigateUp()
    }
}
