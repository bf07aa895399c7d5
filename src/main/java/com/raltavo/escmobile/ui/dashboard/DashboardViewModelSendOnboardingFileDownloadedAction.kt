/*
 * Emits an effect carrying the downloaded onboarding file, which may be null, then clears the
 * pending download from state.
 */
package com.raltavo.escmobile.ui.dashboard

import java.io.File

internal suspend fun DashboardViewModel.sendOnboardingFileDownloadedAction(file: File?) {
    val downloadIntent = DashboardEffect.ShowOnboardingFileDownloadedIntent(file)
    tryEmitEffect(downloadIntent)
    state = state.copy(onboardingFileToDownload = null)
}
