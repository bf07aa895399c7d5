/*
 * Wraps a biometrics click as a no-argument function object: each invoke passes the stored
 * context, biometrics helper, launcher state, dashboard model and result state to biometricsClick.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.raltavo.escmobile.util.BiometricsUtil

internal class BiometricsClickLambda(private val context: Context, private val biometricsUtil: BiometricsUtil, private val launcherParam: MutableIntState, private val model: DashboardViewModel, private val authOnActivityResult: MutableState<Boolean?>) : Function0<Unit> {
    override fun invoke() = biometricsClick(context,biometricsUtil,launcherParam,model,authOnActivityResult)

}
