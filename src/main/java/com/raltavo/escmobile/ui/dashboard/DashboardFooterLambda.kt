/*
 * Holds the view model owner and factory, the biometrics helper, the tracker and the footer
 * callbacks so the dashboard footer can be drawn later by calling this object with a Composer and
 * an Int. Each call passes all fifteen stored values, then the two arguments, to
 * dashboardFooterWithComposer.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.util.BiometricsUtil

class DashboardFooterLambda(
    private val owner: ViewModelStoreOwner,
    private val factory: ViewModelProvider.Factory,
    private val onSoftLogoutClicked: (Any?) -> Unit,
    private val onIsDraggingChanged: (Boolean) -> Unit,
    private val onListReset: (Any?) -> Unit,
    private val biometricsUtil: BiometricsUtil,
    private val tracker: Tracker,
    private val onError: () -> Unit,
    private val onSettingsClicked: (Map<DashboardSection, List<WidgetSetting>>) -> Unit,
    private val onEditMenuResetClicked: () -> Unit,
    private val onEditMenuDoneClicked: () -> Unit,
    private val onEditButtonClicked: () -> Unit,
    private val onInboxClicked: () -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer?, Int?, Unit?> {
    /**
     * A null Composer or Int fails at the !! with NullPointerException, and nothing is checked or
     * defaulted here. The captured values are passed exactly as they were given at construction,
     * including changed and default.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int?
    ) = dashboardFooterWithComposer(
        owner,
        factory,
        onSoftLogoutClicked,
        onIsDraggingChanged,
        onListReset,
        biometricsUtil,
        tracker,
        onError,
        onSettingsClicked,
        onEditMenuResetClicked,
        onEditMenuDoneClicked,
        onEditButtonClicked,
        onInboxClicked,
        changed,
        default,
        p1!!,
        p2!!
    )
}
