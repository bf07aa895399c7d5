package com.raltavo.escmobile.ui.dashboard

import android.net.Uri
import com.raltavo.escmobile.ui.component.getQueryParam

/**
 * Helper method that handles downloading of the onboarding file.
 */
internal suspend fun downloadOnboardingFile(
    model: DashboardViewModel,
    headers: Map<String, String>,
    uri: Uri,
) {
    // Takes the last segment of Content-Type without its parameters, so "application/pdf;
    // charset=utf-8" gives "pdf" and "Paperless Onboarding.pdf" without Title.
    val extension = headers["Content-Type"]?.substringBefore(";")?.split("/")?.last()?.trim()
    model.sendOnboardingFileDownloadedAction(
        model.fileRepository.downloadFile(
            headers = headers,
            uri = uri,
            fileName = "${uri.getQueryParam("Title") ?: "Paperless Onboarding"}${extension?.let { ".$it" } ?: ""}",
        ),
    )
}
