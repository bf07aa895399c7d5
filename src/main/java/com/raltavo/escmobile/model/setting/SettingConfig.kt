/*
 * Gathers demo, biometrics, screenshot, push and dashboard flags with the push subscription and
 * widget settings into one immutable value.
 */
package com.raltavo.escmobile.model.setting

import com.raltavo.escmobile.model.dashboard.WidgetSetting

/**
 * No field has a default, so every construction must supply each value explicitly.
 */
data class SettingConfig(
    val demoActive: Boolean,
    val demoAccessible: Boolean,
    val biometricsEnabled: Boolean,
    val biometricsAutoStartEnabled: Boolean,
    val screenshotEnabled: Boolean,
    val punchDemoDataLoaded: Boolean,
    val pushAccess: Boolean,
    val pushSubscription: PushSubscription,
    val notificationPermissionRequested: Boolean,
    val dashboardBalanceVisible: Boolean,
    val widgetSettings: List<WidgetSetting>,
)
