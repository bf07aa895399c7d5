/*
 * Request data for a COVID-19 status, with the status, two vaccine doses and a test result all
 * optional. The two file paths are @Transient, so Gson leaves them out of the serialized body, and
 * filePaths turns whichever are set into local images.
 */
package com.raltavo.escmobile.net.gson

import com.raltavo.escmobile.view.covid.CovidDocument
import java.time.LocalDate

data class CovidStatusRequest(
    val status: CovidStatus? = null,
    val firstDose: VaccineDose? = null,
    val secondDose: VaccineDose? = null,
    val test: TestResults? = null,
    @Transient val vaccineFilePath: String? = null,
    @Transient val testFilePath: String? = null,
) {

    data class VaccineDose(
        val vaccineType: CovidVaccine,
        val date: LocalDate? = null,
    )
    data class TestResults(
        val result: TestResult,
        val date: LocalDate? = null,
    )

    /**
     * The vaccine image comes first, then the test image. The list is empty when neither path is
     * set.
     */
    val filePaths: List<CovidDocument> get() {
        val docs = mutableListOf<CovidDocument>()

        vaccineFilePath?.let {
            docs.add(CovidDocument.LocalImage(it))
        }
        testFilePath?.let {
            docs.add(CovidDocument.LocalImage(it))
        }

        return docs
    }

}
