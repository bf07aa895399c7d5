/*
 * Passes the demo active flag directly to the callback without ever suspending.
 */
package com.raltavo.escmobile.ui.setting

suspend fun notifyDemoActiveChanged(onDemoActiveChanged: (Boolean) -> Unit, active: Boolean) {
    onDemoActiveChanged(active)
}
