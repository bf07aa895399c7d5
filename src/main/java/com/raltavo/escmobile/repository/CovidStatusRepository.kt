/*
 * Uploads a COVID status form as a multipart request and keeps the returned data locally.
 * sendCovidStatus serializes the request to JSON as the "Data" part and adds optional vaccine and
 * test file parts built by filePart. PDFs are sent as they are read, while other files are
 * downscaled and re-encoded as JPEG at their own path before reading. The response passes through
 * mapResponse, which turns a server message into an error, and the resulting CovidData is saved to
 * the data store in the background.
 */
package com.raltavo.escmobile.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.net.gson.CovidStatusRequest
import com.raltavo.escmobile.net.service.AccountService
import com.raltavo.escmobile.repository.resource.LoadedResource
import com.raltavo.escmobile.repository.resource.Resource
import com.raltavo.escmobile.util.StringUtil
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun <T> Flowable<Response<T>>.mapResponse(): Flowable<T> =
    map {
        // A non-null message becomes a ResourceException; otherwise data must be non-null or the
        // non-null assertion throws.
        it.message?.let { throw ResourceException(it.message) } ?: it.data!!
    }

private const val IMAGE_QUALITY = 60
private const val RESIZE_TO_SIZE = 2048

class CovidStatusRepository @Inject constructor(
    private val accountService: AccountService,
    private val sessionRepository: SessionRepository,
    internal val dataStore: AppDataStore,
    private val gson: Gson
) {

    fun sendCovidStatus(covidStatusRequest: CovidStatusRequest): LiveData<Resource<Unit>> =
        object : LoadedResource<CovidData, Unit>() {
            override fun getSource(): Flowable<CovidData> =
                    accountService.sendCovidStatus(
                        MultipartBody.Part.createFormData("Data", gson.toJson(covidStatusRequest)),
                        covidStatusRequest.vaccineFilePath?.let { filePart("VaccineFile", it) },
                        covidStatusRequest.testFilePath?.let { filePart("TestResult", it) }
                    ).mapResponse()

            override fun transformResource(resource: CovidData) {
                // The save runs on a GlobalScope coroutine, so the result is not delayed by the
                // write.
                GlobalScope.launch { dataStore.setCovidData(resource, false) }
            }
        }.asLiveData()

    private fun filePart(partKey: String, filePath: String): MultipartBody.Part {

        val mediaTypeResource =
            if (StringUtil.isPdf(filePath)) {
                Triple(File(filePath).readBytes(), "application/pdf", "pdf")
            } else {
                // Any path not recognized as PDF is treated as an image, e.g. a "VaccineFile" part
                // is named "VaccineFile.jpeg".
                Triple(filePath.resizeImage().readBytes(), "image/jpeg", "jpeg")
            }

        return MultipartBody.Part.createFormData(
            partKey,
            "$partKey.${mediaTypeResource.third}",
            mediaTypeResource.first.toRequestBody(mediaTypeResource.second.toMediaType())
        )
    }

    private fun String.resizeImage(resizeSize: Int = RESIZE_TO_SIZE): File {
        val exif = ExifInterface(this)
        val imageOptions = BitmapFactory.Options()
        // With this flag set, decodeFile allocates no bitmap and only fills outWidth and outHeight
        // for the sample-size calculation.
        imageOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(this, imageOptions)
        imageOptions.inSampleSize = imageOptions.calculateInSampleSize(resizeSize)
        imageOptions.inJustDecodeBounds = false
        val resized = BitmapFactory.decodeFile(this, imageOptions)
        // Writes the compressed JPEG over the source path, so the returned File is the same path
        // with new contents.
        FileOutputStream(this).use { output ->
            resized.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output)
        }
        // Re-encoding drops the EXIF data, so the original orientation is written back
        val imageOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        // The orientation is restored only when the original file carried the tag.
        imageOrientation?.let {
            val exifFile = ExifInterface(this)
            exifFile.setAttribute(ExifInterface.TAG_ORIENTATION, it)
            exifFile.saveAttributes()
        }
        return File(this)
    }

    private fun BitmapFactory.Options.calculateInSampleSize(inSampleSize: Int): Int {
        var calculatedInSampleSize = 1

        // Example with size 2048: a 9000x6000 image gives halves 4500 and 3000, and the factor
        // goes 1, 2, 4, decoding at 2250x1500; a 4000x3000 image keeps 1.
        if (outHeight > inSampleSize || outWidth > inSampleSize) {

            val halfHeight: Int = outHeight / 2
            val halfWidth: Int = outWidth / 2
            // Double the sample size until both halved dimensions fit within the requested size
            while ((halfHeight / calculatedInSampleSize) > inSampleSize || (halfWidth / calculatedInSampleSize) > inSampleSize) {
                calculatedInSampleSize *= 2
            }
        }

        return calculatedInSampleSize
    }

}
