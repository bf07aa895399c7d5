/*
 * Exposes the view model's onboarding file download as a function taking request headers and an
 * output Uri.
 */
package com.raltavo.escmobile.ui.dashboard

import android.net.Uri

internal class DashboardOnboardingDownload(private val viewModel: DashboardViewModel) : (Map<String, String>, Uri) -> Unit {
    override fun invoke(headers: Map<String, String>, outputFileUri: Uri) {
        viewModel.downloadOnboardingFile(headers, outputFileUri)
    }
}
