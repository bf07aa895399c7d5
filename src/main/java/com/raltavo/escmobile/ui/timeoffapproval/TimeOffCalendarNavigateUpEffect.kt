/*
 * Effect block that navigates up when launched; the calendar pane uses it when no request dates
 * exist.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class TimeOffCalendarNavigateUpEffect(private val navController: NavHostController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        navController.navigateUp()
    }
}
