/*
 * Defines string codes for who a note is shared with, and the fields sent to create a peer note,
 * whose date may be null.
 */
package com.raltavo.escmobile.model.performance

import java.time.LocalDate

/** Employee & Manager **/
const val ShareEmployeeManager = "1"

/** Manager **/
const val ShareManager = "2"

/** Employee **/
const val ShareEmployee = "3"

data class PeerNoteRequest(
    val recipientEmployeeId: String,
    val title: String,
    val description: String,
    val noteDate: LocalDate?,
    val typeId: String,
    val isLanguageVerified: Boolean
)
