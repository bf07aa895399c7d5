/*
 * A suspend callback that fits a LaunchedEffect block; it ignores its coroutine scope and
 * navigates up once.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

class NavigateUpWhenNotReady(private val navController: NavHostController) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navController.navigateUp()
    }
}
