/*
 * Saves base64 onboarding data as a file named from the MIME type, then reports it.
 */
package com.raltavo.escmobile.ui.dashboard

internal suspend fun DashboardViewModel.saveOnboardingBlobFileAndNotify(mimeType: String, base64Data: String) {
    // For "application/pdf" this gives "pdf"; a type without "/" is used whole.
    val fileExtension = mimeType.split("/").last()
    val fileName = "$OnboardingFileName.$fileExtension"
    val file = fileRepository.saveBase64File(base64Data, fileName, mimeType)
    sendOnboardingFileDownloadedAction(file)
}
