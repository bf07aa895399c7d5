/*
 * Wraps popping the navigation back stack as a no-argument callback object.
 */
package com.raltavo.escmobile.ui.setting

import androidx.navigation.NavHostController

class PopBackStackAction(private val controller: NavHostController) : () -> Unit {

    override fun invoke() {
        controller.popBackStack()
    }
}
