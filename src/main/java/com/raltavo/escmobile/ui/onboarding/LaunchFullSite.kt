/*
 * Zero-argument callback that calls launchFullSite on the held context with the argument
 * "onboarding".
 */
package com.raltavo.escmobile.ui.onboarding

import android.content.Context
import com.raltavo.escmobile.ui.component.launchFullSite

class LaunchFullSite(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.launchFullSite("onboarding")
    }
}
