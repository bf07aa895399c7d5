/*
 * Describes one content item, with its text, icon, HTML and attached documents, and classifies it
 * by its type string.
 */
package com.raltavo.escmobile.model.covid

data class CovidData(
    val type: String,
    val subject: String,
    val body: String,
    val iconUrl: String,
    val html: String,
    val documents: List<Document>,
) {
    data class Document(
        val type: Int,
        val url: String
    )

    /**
     * Compares ignoring case, so "START" also matches. Any type other than start or enrollment
     * leaves both flags false.
     */
    val isStartType: Boolean
        get() = type.equals("start", true)

    val isEnrollmentType: Boolean
        get() = type.equals("enrollment", true)
}
