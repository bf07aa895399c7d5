/*
 * Represents a covid document in one of three Parcelable forms: a local image path, a remote image
 * URL, or a PDF file. @Parcelize supplies the parceling, so any form can travel in a Bundle. Only
 * the Pdf form can render a preview, by drawing its first page into a bitmap.
 */
package com.raltavo.escmobile.view.covid

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.io.File
import java.io.IOException

sealed class CovidDocument : Parcelable {
  @Parcelize
  data class LocalImage(val path: String) : CovidDocument()

  @Parcelize
  data class RemoteImage(val url: String) : CovidDocument()

  @Parcelize
  data class Pdf(val file: File) : CovidDocument() {
    /**
     * Renders page 0 at three times its size in points. For example, a 612 by 792 page becomes a
     * 1836 by 2376 ARGB_8888 bitmap, about 17.4 MB at 4 bytes per pixel. Returns null after
     * logging any IOException to Crashlytics and Timber.
     */
    fun getFirstPageBitmap(): Bitmap? {
      var fileDescriptor: ParcelFileDescriptor? = null
      var pdfRenderer: PdfRenderer? = null
      var page: PdfRenderer.Page? = null
      return try {
        // A missing file raises FileNotFoundException, an IOException, so it ends in the catch and
        // returns null.
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        pdfRenderer = PdfRenderer(fileDescriptor)
        page = pdfRenderer.openPage(0)
        val bitmap = Bitmap.createBitmap(
          page.width * 3,
          page.height * 3,
          Bitmap.Config.ARGB_8888
        )
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // Closing the page and renderer and nulling them on success keeps the finally block from
        // closing them a second time. The page is closed before its renderer.
        page.close()
        page = null
        pdfRenderer.close()
        pdfRenderer = null
        bitmap
      } catch (e: IOException) {
        Firebase.crashlytics.recordException(e)
        Timber.e(e)
        null
      } finally {
        // Releases whatever is still open, in reverse order of opening. The file descriptor is
        // closed here on both success and failure.
        page?.close()
        pdfRenderer?.close()
        fileDescriptor?.close()
      }
    }
  }
}
