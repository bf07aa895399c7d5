/*
 * Function object that forwards each balance visibility flag to the view model's dashboard setter.
 */
package com.raltavo.escmobile.ui.setting

class SetDashboardBalanceVisibilityReference(private val viewModel: SettingViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        viewModel.setDashboardBalanceVisibility(isVisible)
    }
}
