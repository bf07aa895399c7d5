/*
 * Adapts the view model's biometric auto-start setter into a Boolean callback object.
 */
package com.raltavo.escmobile.ui.setting

class BiometricAutoStartHandler(private val viewModel: SettingViewModel) : (Boolean) -> Unit {

    override fun invoke(enable: Boolean) {
        viewModel.setBiometricAutoStartEnabled(enable)
    }
}
