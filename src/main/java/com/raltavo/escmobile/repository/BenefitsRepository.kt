package com.raltavo.escmobile.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.benefit.BenefitConfig
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * Benefits API calls plus a disk cache of UHC ID card images in context.cacheDir, one file per
 * medical/dental and front/back pair.
 */
@Singleton
class BenefitsRepository @Inject constructor(
    private val context: Context,
    private val apiRouter: ApiRouter,
    private val dataStore: AppDataStore
) {
    /**
     * Builds a composite BenefitConfig object using the current app uuid and demo state from
     * datastore
     */
    fun getBenefitConfig(): Flow<BenefitConfig> =
        dataStore.appUuid.combine(dataStore.isDemoActive()) { appUuid, isDemoActive ->
            BenefitConfig(appUuid, isDemoActive)
        }

    /**
     * Fetches the list of companies.
     */
    suspend fun getCompanies(viewId: String) = apiRouter.getCompanyList(viewId)

    /**
     * Fetches the health insurance data for the particular company
     */
    suspend fun getHealthInsuranceData(companyId: Int) =
        apiRouter.getHealthInsuranceData(companyId)

    /**
     * Fetches the UHC ID card web content
     */
    suspend fun getUhcIdCardWebContent() = apiRouter.getUhcIdCardWebContent()

    /**
     * Fetches the FSA details.
     */
    suspend fun getFsaDetail() = apiRouter.getFsaDetail()

    /**
     * Will save in cache the UHC medical or dental ID cards
     */
    suspend fun saveUhcCard(front: String, back: String, medical: Boolean) {
        return withContext(Dispatchers.IO) {
            // Base64.decode throws IllegalArgumentException on malformed input. The front is
            // written before the back is decoded, so a failure on the back leaves the front file
            // in the cache.
            val decodedFrontText = Base64.decode(front, Base64.DEFAULT)
            writeImageToCache(decodedFrontText, medical, isFront = true)

            val decodedBackText = Base64.decode(back, Base64.DEFAULT)
            writeImageToCache(decodedBackText, medical, isFront = false)
        }
    }

    /**
     * Gets the cached card for the requested medical/dental and front/back or null if not available.
     */
    suspend fun getCachedCard(medical: Boolean, front: Boolean): File? {
        return withContext(Dispatchers.IO) {
            // The front file's existence gates both; the back file is also checked because
            // saveUhcCard may have stopped before writing it.
            if (isIdCardCached(medical)) {
                when (front) {
                    true -> getFrontIdCardImageFile(medical)
                    false -> getBackIdCardImageFile(medical).takeIf { it.exists() }
                }
            } else {
                null
            }
        }
    }

    /**
     * Remove all cached medical and dental UHC ID Card images
     */
    suspend fun deleteCachedCards(): Boolean {
        return withContext(Dispatchers.IO) {
            // Every delete runs, but only the last one's result is returned: true only if the
            // dental back file existed and was removed.
            File(context.cacheDir, MedicalFrontImageName).delete()
            File(context.cacheDir, MedicalBackImageName).delete()
            File(context.cacheDir, DentalFrontImageName).delete()
            File(context.cacheDir, DentalBackImageName).delete()
        }
    }

    // Helper functions

    private fun writeImageToCache(data: ByteArray, isMedicalData: Boolean, isFront: Boolean) {
        val fileName = getFileName(isMedicalData, isFront)
        val file = File(context.cacheDir, fileName)
        // decodeByteArray returns null when the bytes are not a decodable image.
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (bitmap == null) {
            throw IllegalArgumentException(
                String.format(
                    "Unable to convert byte array to bitmap for image %s",
                    file.absolutePath
                )
            )
        } else {
            // Write file to cache dir
            if (file.exists()) file.delete()
            // Re-encoded as JPEG at quality 100 whatever the source format. File names carry no
            // extension.
            val outStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
        }
    }

    private fun isIdCardCached(isMedicalData: Boolean): Boolean {
        return File(
            context.cacheDir,
            getFileName(isMedicalData, isFront = true)
        ).exists()
    }

    private fun getFrontIdCardImageFile(isMedicalData: Boolean): File {
        return File(context.cacheDir, getFileName(isMedicalData, isFront = true))
    }

    private fun getBackIdCardImageFile(isMedicalData: Boolean): File {
        return File(context.cacheDir, getFileName(isMedicalData, isFront = false))
    }

    /**
     * Maps the two flags to one of the four fixed cache file names.
     */
    private fun getFileName(isMedical: Boolean, isFront: Boolean): String {
        return if (isMedical) {
            when (isFront) {
                true -> MedicalFrontImageName
                else -> MedicalBackImageName
            }
        } else {
            when (isFront) {
                true -> DentalFrontImageName
                else -> DentalBackImageName
            }
        }
    }
}
