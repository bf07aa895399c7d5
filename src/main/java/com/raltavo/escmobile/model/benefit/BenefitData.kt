/*
 * Immutable snapshot of benefit state: the config, the companies, the selected company, the card
 * image files, and the insurance and FSA details. The derived getters read the modification time
 * of the medical or dental front card file. From that time they produce a date string in the
 * system zone and a whole-day age. They require API 26 because they use java.time. The back card
 * files never feed these values.
 */
package com.raltavo.escmobile.model.benefit

import android.os.Build
import androidx.annotation.RequiresApi
import com.raltavo.escmobile.model.company.CompanyList
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

data class BenefitData(
    val config: BenefitConfig,
    val companies: List<CompanyList.Company>,
    val selectedCompanyId: Int? = null,
    val medicalFrontCard: File?,
    val medicalBackCard: File?,
    val dentalFrontCard: File?,
    val dentalBackCard: File?,
    val medicalCardLoaded: Boolean? = null,
    val dentalCardLoaded: Boolean? = null,
    val healthInsurance: HealthInsurance? = null,
    val uhcIdCardWebContent: String? = null,
    val fsaDetail: FsaDetail? = null
) {
    /**
     * Shared by both date getters; formats as two-digit month, two-digit day and four-digit year.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    /**
     * Yields an empty string, not null, when there is no medical front file. A file missing on
     * disk reports lastModified as 0, so it formats the epoch instead.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    val lastMedicalCardUpdatedDate: String
        get() = medicalFrontCard?.let {
            val date = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.lastModified()),
                ZoneId.systemDefault()
            )
            val formattedDate = date.format(dateTimeFormatter)
            formattedDate
        } ?: ""

    @get:RequiresApi(Build.VERSION_CODES.O)
    val lastDentalCardUpdatedDate: String
        get() = dentalFrontCard?.let {
            val date = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.lastModified()),
                ZoneId.systemDefault()
            )
            val formattedDate = date.format(dateTimeFormatter)
            formattedDate
        } ?: ""

    /**
     * Unlike the date getters, this returns null rather than an empty string when the front file
     * is absent.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    val daysFromLastMedicalUpdate: String?
        get() = medicalFrontCard?.let {
            val diff = Instant.now().toEpochMilli() - it.lastModified()
            // DAYS.convert truncates, so a difference of 47 hours gives "1". A modification time
            // in the future gives a negative count.
            val daysDiff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
            daysDiff
        }

    @get:RequiresApi(Build.VERSION_CODES.O)
    val daysFromLastDentalUpdate: String?
        get() = dentalFrontCard?.let {
            val diff = Instant.now().toEpochMilli() - it.lastModified()
            val daysDiff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
            daysDiff
        }
}
