/*
 * Three private states that combine a field's focus with whether it holds text.
 */
package com.raltavo.escmobile.ui.component

private enum class InputPhase {
    Focused, UnfocusedEmpty, UnfocusedNotEmpty
}
