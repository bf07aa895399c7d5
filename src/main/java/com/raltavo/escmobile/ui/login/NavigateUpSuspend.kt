/*
 * Performs navigateUp from a suspend (CoroutineScope) -> Unit callback and does not use the scope
 * argument.
 */
package com.raltavo.escmobile.ui.login

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class NavigateUpSuspend(private val navController: NavHostController) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navController.navigateUp()
    }
}
