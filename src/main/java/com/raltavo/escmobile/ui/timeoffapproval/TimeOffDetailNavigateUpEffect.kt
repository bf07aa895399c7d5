/*
 * Effect block that navigates up when launched; the detail pane uses it when no request detail is
 * loaded.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class TimeOffDetailNavigateUpEffect(private val navController: NavHostController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        navController.navigateUp()
    }
}
