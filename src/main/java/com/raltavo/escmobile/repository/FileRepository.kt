/*
 * Writes downloaded or decoded content into the app's private files directory and returns the
 * resulting File objects. downloadFile and saveBase64File are suspend calls that run on the IO
 * dispatcher, while downloadPdfLegacy exposes several downloads as LiveData through an Rx
 * Flowable. Every write goes through fileInFilesDir, which rejects names that would resolve
 * outside that directory. A file that already exists under the same name is overwritten.
 */
package com.raltavo.escmobile.repository

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.net.service.AccountService
import com.raltavo.escmobile.repository.resource.LoadedResource
import com.raltavo.escmobile.repository.resource.Resource
import com.raltavo.escmobile.util.StringUtil
import io.reactivex.Flowable
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val FileTitleKey = "Title"

class FileRepository @Inject constructor(
    private val accountService: AccountService,
    private val apiRouter: ApiRouter,
    private val context: Context
) {

	suspend fun downloadFile(
		headers: Map<String, String> = mapOf(),
		uri: Uri,
		fileName: String
	): File = withContext(Dispatchers.IO) {
			val file = apiRouter.downloadFile(uri, headers)
			// A non-null error body means the request failed, and its text becomes the
			// ResourceException message before the body is read.
			file.errorBody()?.run { throw ResourceException(string()) }
				file.body()!!.byteStream().use { ins ->
					val resourceFile = fileInFilesDir(fileName)
					FileOutputStream(resourceFile).use { outs ->
						ins.copyTo(outs)
					}
					return@withContext resourceFile
				}
		}

	suspend fun saveBase64File(base64Data: String, fileName: String, mimeType: String): File =
		withContext(Dispatchers.IO) {
			// Only a leading data URI header for exactly this mime type is removed, so plain
			// base64 passes through unchanged.
			val pureBase64Encoded = base64Data.replaceFirst("^data:$mimeType;base64,".toRegex(), "")

			val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)

			ByteArrayInputStream(decodedBytes).use { ins ->
				val file = fileInFilesDir("$fileName")
				FileOutputStream(file).use { outs ->
					ins.copyTo(outs)
				}
				return@withContext file
			}

		}

	fun downloadPdfLegacy(vararg urls: String)
		: LiveData<Resource<List<File>>> = object : LoadedResource<List<File>, List<File>>() {
		// Each URL is saved under a name derived from it. toList waits for all downloads and then
		// emits once, and flatMap may merge the results out of argument order.
		override fun getSource(): Flowable<List<File>> =
			Flowable.fromIterable(urls.toList()).flatMap { url ->
				accountService.downloadPdf(url).map { pdf ->
					pdf.errorBody()?.run { throw ResourceException(string()) }
					pdf.body()!!.byteStream().use { ins ->
						val file = fileInFilesDir(StringUtil.toFileName(url))
						FileOutputStream(file).use { outs ->
							ins.copyTo(outs)
						}
						file
					}
				}
			}.toList().toFlowable()

		override fun transformResource(resource: List<File>): List<File> = resource
	}.asLiveData()

	private fun fileInFilesDir(fileName: String): File {
		val baseDir = context.filesDir.canonicalFile
		val file = File(baseDir, fileName).canonicalFile
		// Canonical paths resolve '..' and links, so a name such as '../x' ends up outside the
		// base directory and throws IllegalArgumentException.
		require(file.path.startsWith(baseDir.path + File.separator)) { "Invalid file name: $fileName" }
		return file
	}
}
