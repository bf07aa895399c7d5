/*
 * Supplies the base name for the saved onboarding file; the extension is added when it is saved.
 */
@file:JvmName("DashboardViewModelKt")

package com.raltavo.escmobile.ui.dashboard

internal const val OnboardingFileName = "Paperless Onboarding"
