/*
 * Ranks password strength in five levels, each tied to an index from 0 (VeryWeak) to 4
 * (VeryStrong).
 */
package com.raltavo.escmobile.model.account

sealed class PasswordStrength(val index: Int) {
    data object VeryWeak : PasswordStrength(0)
    data object Weak : PasswordStrength(1)
    data object Good : PasswordStrength(2)
    data object Strong : PasswordStrength(3)
    data object VeryStrong : PasswordStrength(4)

}
