/*
 * Pairs a dashboard widget with its access and enabled flags.
 */
package com.raltavo.escmobile.model.dashboard

data class WidgetSetting(
    val widget: Widget,
    val accessible: Boolean,
    val enabled: Boolean = true
)
