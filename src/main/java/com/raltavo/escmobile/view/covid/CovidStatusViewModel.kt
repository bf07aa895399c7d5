/*
 * Keeps a COVID status form being edited, lists its documents for display, and submits it.
 * setCovidStatus seeds the covidStatus LiveData, and the setters below replace it with modified
 * copies. sendCovidStatus pushes that value into a switchMap that calls the repository and records
 * analytics events. processCovidDocuments turns paths into URLs, and a second switchMap shows
 * images directly and downloads PDFs, keeping the results in a map across emissions. onCleared
 * deletes the downloaded PDFs, and the last helpers check for a camera and copy picked content
 * into cache files.
 */
package com.raltavo.escmobile.view.covid

import android.content.Context
import android.hardware.camera2.CameraManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.CovidStatusRequest
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.net.gson.TestResult
import com.raltavo.escmobile.repository.CovidStatusRepository
import com.raltavo.escmobile.repository.FileRepository
import com.raltavo.escmobile.repository.resource.Resource
import com.raltavo.escmobile.repository.resource.Status
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.Preferences
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.view.common.BaseViewModel
import com.raltavo.escmobile.view.common.MessageRes
import com.raltavo.escmobile.view.common.OneTimeGet
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.time.LocalDate
import javax.inject.Inject

class CovidStatusViewModel @Inject constructor(
    private val covidStatusRepository: CovidStatusRepository,
    private val fileRepository: FileRepository,
    private val preferences: Preferences,
    private val tracker: Tracker,
    val connectionUtil: ConnectionUtil
) : BaseViewModel() {

    private val _covidStatus = MutableLiveData<CovidStatusRequest>()
    val covidStatus: LiveData<CovidStatusRequest>
        get() = _covidStatus

    /**
     * Keyed by StringUtil.toFileName of each URL. A null value marks a PDF that is queued but not
     * downloaded yet. A non-null value is either a RemoteImage or a downloaded Pdf. The map lives
     * across emissions, so a repeated list does not download the same PDFs again.
     */
    private val processedDocs = mutableMapOf<String, CovidDocument?>()
    private val _covidStatusDocuments = MutableLiveData<List<String>>()

    val covidStatusDocuments: LiveData<Resource<List<CovidDocument>>> =
        _covidStatusDocuments.switchMap { docs ->
            val pdfs = mutableListOf<String>()
            docs.forEach { doc ->
                if (StringUtil.isPdf(doc)) {
                    // A PDF is queued again while its entry is still null. For example, ["a.pdf",
                    // "b.jpg"] queues a.pdf and stores b.jpg as an image. If the download fails,
                    // a.pdf stays null, so the next emission retries it.
                    if (!processedDocs.containsKey(StringUtil.toFileName(doc)) || processedDocs[StringUtil.toFileName(doc)] == null) {
                        pdfs.add(doc)
                        processedDocs[StringUtil.toFileName(doc)] = null
                    }
                } else {
                    if (!processedDocs.containsKey(StringUtil.toFileName(doc))) {
                        processedDocs[StringUtil.toFileName(doc)] = CovidDocument.RemoteImage(doc)
                    }
                }
            }

            val result = when {
                // With nothing to download, the emission succeeds at once with every known
                // document. Null placeholders are filtered out.
                pdfs.isEmpty() -> MutableLiveData(
                    Resource.success(processedDocs.values.filterNotNull().toList())
                )
                else -> fileRepository.downloadPdfLegacy(*pdfs.toTypedArray()).map {
                    when(it.status) {
                        Status.SUCCESS -> {
                            it.data?.forEach { file ->
                                processedDocs[file.name] = CovidDocument.Pdf(file)
                            }
                        }
                        Status.ERROR -> {
                            // No-op
                        }
                        Status.LOADING -> {
                            // No-op
                        }
                    }
                    // LOADING carries no data. SUCCESS and ERROR both carry whatever is processed
                    // so far, so an error still shows images and earlier PDFs alongside the
                    // message.
                    Resource(
                        status = it.status,
                        data = if (it.status == Status.LOADING) null else processedDocs.values.filterNotNull().toList(),
                        message = it.message
                    )
                }
            }
            result
        }

    fun processCovidDocuments(paths: List<String>) {
        // Each relative path becomes a URL under the service base, which the system property
        // escmobile.baseUrl points elsewhere, as it does for NetModule's Retrofit.
        val base = System.getProperty("escmobile.baseUrl") ?: "https://portal.example/NativeMobileService/"
        // postValue lets callers run off the main thread. The switchMap only sees the value once
        // it is dispatched.
        _covidStatusDocuments.postValue(paths.map { "$base$it" })
    }

    override fun onCleared() {
        super.onCleared()
        // Only downloaded PDFs own local files. Remote images are only URLs, so they have nothing
        // to delete.
        processedDocs.values.filterIsInstance<CovidDocument.Pdf>()
            .forEach { it.file.delete() }
    }

    fun setCovidStatus(status: CovidStatus?) {
        // Posted asynchronously. A setter called in the same main-thread turn still reads the old
        // or null value.
        _covidStatus.postValue(CovidStatusRequest(status))
    }

    fun setFirstVaccineDose(vaccine: CovidVaccine, date: LocalDate? = null) {
        // Each setter reads and writes value synchronously on the main thread. Because of ?.copy,
        // the setters do nothing until a status exists.
        _covidStatus.value = covidStatus.value?.copy(
            firstDose = CovidStatusRequest.VaccineDose(vaccine, date)
        )
    }

    fun setSecondVaccineDose(vaccine: CovidVaccine, date: LocalDate? = null) {
        _covidStatus.value = covidStatus.value?.copy(
            secondDose = CovidStatusRequest.VaccineDose(vaccine, date)
        )
    }

    fun removeSecondVaccineDose() {
        _covidStatus.value = covidStatus.value?.copy(
            secondDose = null
        )
    }

    fun setTestResults(result: TestResult, date: LocalDate? = null) {
        _covidStatus.value = covidStatus.value?.copy(
            test = CovidStatusRequest.TestResults(result = result, date = date)
        )
    }

    fun setCovidFile(type: CovidViewType?, path: String?) {
        // Every non-null type other than Test is treated as a vaccine document.
        if (type == null) return
        if (type == CovidViewType.Test) {
            _covidStatus.value = covidStatus.value?.copy(
                testFilePath = path
            )
        } else {
            _covidStatus.value = covidStatus.value?.copy(
                vaccineFilePath = path
            )
        }
    }

    fun setCovidFile(type: Int, path: String?) {
        // 0 selects the vaccine slot and 1 the test slot. Any other number is ignored.
        when(type) {
            0 -> {
                _covidStatus.value = covidStatus.value?.copy(
                    vaccineFilePath = path
                )
            }
            1 -> {
                _covidStatus.value = covidStatus.value?.copy(
                    testFilePath = path
                )
            }
        }
    }

    fun updateCovidFile(type: Int) {
        // Moves the stored file from one slot to the other. For example, vaccine=null and
        // test="x.png" with type 0 gives vaccine="x.png" and test=null. It returns early when the
        // source slot is empty, so the target is never overwritten with null.
        when(type) {
            0 -> {
                covidStatus.value?.testFilePath ?: return
                _covidStatus.value = covidStatus.value?.copy(
                    vaccineFilePath = covidStatus.value?.testFilePath,
                    testFilePath = null
                )
            }
            1 -> {
                covidStatus.value?.vaccineFilePath ?: return
                _covidStatus.value = covidStatus.value?.copy(
                    vaccineFilePath = null,
                    testFilePath = covidStatus.value?.vaccineFilePath
                )
            }
        }
    }

    fun sendCovidStatus() {
        // Requires setCovidStatus to have delivered a value before this is called.
        val status = covidStatus.value!!
        preferences.covidData?.let {
            // The Update event is only sent when stored covid data exists and is not the start
            // type.
            if (!it.isStartType) {
                tracker.trackEvent("COVID-19 Status", "Update", it.type)
            }
        }
        _sendCovidStatus.postValue(status)
    }

    /**
     * Property initializers run in declaration order. This must stay above covidStatusSent, which
     * maps it.
     */
    private val _sendCovidStatus = MutableLiveData<CovidStatusRequest>()
    val covidStatusSent: LiveData<Resource<Unit>> =
        _sendCovidStatus.switchMap { status ->
            if (preferences.isDemoActive) {
                return@switchMap MutableLiveData(Resource.success<Unit>())
            }
            return@switchMap covidStatusRepository.sendCovidStatus(status).map {
                when (it.status) {
                    Status.LOADING -> {
                        // No-op
                    }
                    Status.ERROR -> {
                        // The failure message is both shown to the user and tracked.
                        snackbar.postValue(OneTimeGet(MessageRes(it.message)))
                        tracker.trackEvent("COVID-19 Status", "Submit", "Fail:" + it.message)
                    }
                    Status.SUCCESS -> {
                        tracker.trackEvent("COVID-19 Status", "Submit", "Success")
                        tracker.trackEvent("COVID-19 Status", "Progress", "Complete")
                        tracker.trackEvent(
                            "COVID-19 Status",
                            "Status",
                            status.status?.toString() ?: "No Answer"
                        )
                        // Dose and test events are sent only for the parts present in the
                        // submitted request.
                        status.firstDose?.run {
                            tracker.trackEvent("COVID-19 Status", "Vaccine1", vaccineType.toString())
                            tracker.trackEvent("COVID-19 Status", "Vaccine1 Date",
                                StringUtil.formattedDate(date!!, "yyyy-MM-dd"))
                        }
                        status.secondDose?.run {
                            tracker.trackEvent("COVID-19 Status", "Vaccine2", vaccineType.toString())
                            tracker.trackEvent("COVID-19 Status", "Vaccine2 Date",
                                StringUtil.formattedDate(date!!, "yyyy-MM-dd"))
                        }

                        status.test?.run {
                            tracker.trackEvent("COVID-19 Status", "Test Result", result.toString())
                            tracker.trackEvent("COVID-19 Status", "Test Date",
                                StringUtil.formattedDate(date!!, "yyyy-MM-dd"))
                        }
                        // These events record "true" or "false" depending on whether a non-blank
                        // path was attached.
                        tracker.trackEvent("COVID-19 Status", "Vaccine Document", (!status.vaccineFilePath.isNullOrBlank()).toString())
                        tracker.trackEvent("COVID-19 Status", "Test Document", (!status.testFilePath.isNullOrBlank()).toString())
                    }
                }

                // The repository resource is passed through unchanged, so the loading tracking
                // sees its own states.
                it
            }
        }

    init {
        // Placed after covidStatusSent is initialized, so the base class receives a real LiveData
        // to watch for loading.
        addLoadingSources(covidStatusSent)
    }

    fun hasCamera(context: Context): Boolean {
        // True when the device reports any camera id at all, whichever way it faces.
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIdList = cameraManager.cameraIdList
        return cameraIdList.isNotEmpty()
    }

    fun createTempFile(context: Context): File {
        // File.createTempFile inserts generated characters between prefix and suffix, so each call
        // creates a new, distinct file in the cache directory.
        return File.createTempFile(
            "temp_image",  /* prefix */
            ".png",         /* suffix */
            context.cacheDir      /* directory */
        )
    }

    /**
     * Copies the content behind the URI into a fresh cache file and returns that file's path. If
     * the resolver yields no stream, the path of the empty file is still returned. The file always
     * ends in .png whatever the content is.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String {
        val file = createTempFile(context)
        val outputStream: OutputStream = file.outputStream()
        val buf = ByteArray(1024)
        var len: Int
        outputStream.use {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            inputStream?.use {
                // read returns -1 at end of stream. Each positive count is written out in chunks
                // of up to 1024 bytes.
                while (inputStream.read(buf).also { len = it } > 0) {
                    outputStream.write(buf, 0, len)
                }
            }
        }

        return file.path
    }


}
