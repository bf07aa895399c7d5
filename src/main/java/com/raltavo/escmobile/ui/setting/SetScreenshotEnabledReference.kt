/*
 * Callable wrapper that forwards each screenshot enabled flag to the view model setter.
 */
package com.raltavo.escmobile.ui.setting

class SetScreenshotEnabledReference(private val viewModel: SettingViewModel) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setScreenshotEnabled(enabled)
    }
}
