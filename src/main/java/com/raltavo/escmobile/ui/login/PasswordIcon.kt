/*
 * Names three icon states: password hidden, password shown, biometrics.
 */
package com.raltavo.escmobile.ui.login

enum class PasswordIcon {
    Hidden,
    Shown,
    Biometrics
}
