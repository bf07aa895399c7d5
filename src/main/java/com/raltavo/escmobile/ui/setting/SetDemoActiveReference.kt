/*
 * Callable wrapper that hands each demo active flag to the view model.
 */
package com.raltavo.escmobile.ui.setting

class SetDemoActiveReference(private val viewModel: SettingViewModel) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        viewModel.setDemoActive(isActive)
    }
}
