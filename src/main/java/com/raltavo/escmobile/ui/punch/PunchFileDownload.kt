/*
 * Downloads a file described by a URI and its response headers, then records it in the view
 * model's punch state. While holding the state mutex, it builds a file name from the URI's Title
 * query parameter and the Content-Type subtype. It hands that name to the file repository and
 * stores the result with a PunchFileDownloaded action.
 */
package com.raltavo.escmobile.ui.punch

import android.net.Uri
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.punch.PunchAction
import com.raltavo.escmobile.ui.component.getQueryParam
import kotlinx.coroutines.sync.withLock

internal class PunchFileDownload(
    private val headers: Map<String, String>,
    private val model: PunchViewModel,
    private val uri: Uri
) {
    suspend fun run() {
        // The MIME subtype of the response is used as the file extension
        val extension = headers["Content-Type"]?.substringBefore(";")?.substringAfterLast("/")?.trim()
        var state by model::state
        state.mutex.withLock {
            // With no loaded data, this returns without downloading, and withLock still releases
            // the mutex.
            val data = state.data ?: return

            // For example, Title=Payslip with Content-Type "application/pdf; charset=x" gives
            // Payslip.pdf, and with no Content-Type the name is just Payslip.
            val title = uri.getQueryParam("Title") ?: "Document"
            val file = model.fileRepository.downloadFile(
                headers = headers,
                uri = uri,
                fileName = if (extension.isNullOrEmpty()) title else "$title.$extension"
            )

            state = state.copy(
                data = data.copy(
                    fileViewerData = FileViewerData(file = file),
                    punchAction = PunchAction.PunchFileDownloaded
                )
            )
        }
    }
}
