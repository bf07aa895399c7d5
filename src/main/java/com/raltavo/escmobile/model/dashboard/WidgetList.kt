/*
 * Holds the dashboard's widget settings in list order.
 */
package com.raltavo.escmobile.model.dashboard

data class WidgetList(
    val widgets: List<WidgetSetting>,
)
