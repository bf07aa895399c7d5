/*
 * Immutable value holding dashboard settings: a first name, widget settings, several shown or
 * enabled flags and an integer punchMode; changes go through copy().
 */
package com.raltavo.escmobile.model.dashboard

data class DashboardConfig(
    val firstName: String,
    val widgetSettings: List<WidgetSetting>,
    val dashboardBalanceVisible: Boolean,
    val biometricsOptInShown: Boolean,
    val pushOptInShown: Boolean,
    val pushAccess: Boolean,
    val demoActive: Boolean,
    val punchMode: Int,
    val onboardingStartShown: Boolean
)
