package com.raltavo.escmobile.model.common

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import java.io.File

/**
 * Holds the data necessary to view a file. A [PdfRenderer] is opened for PDF files.
 *
 * @param file The [File] to be viewed
 * @param title A title to use for the file
 */
data class FileViewerData(val file: File, val title: String? = null) {
    /**
     * The extension check ignores case, so ".PDF" also matches. The renderer opens on
     * construction, so every instance, including each copy(), opens its own descriptor.
     */
    val pdfRenderer = if (file.name.endsWith(".pdf", true)) PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) else null
}
