/*
 * Holds notes alongside a separate peer list and looks each up by id; each note derives display
 * dates, a visible flag and sharing text from its raw fields.
 */
package com.raltavo.escmobile.model.performance

import androidx.annotation.StringRes
import com.raltavo.escmobile.R
import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDate

private const val NoteTypeKudo = 1
private const val NoteTypeOtherFeedback = 2

data class PeerNoteList(
    val notes: List<PeerNote>,
    private val peers: List<Peer>,
    val message: String?
) {
    data class PeerNote(
        val id: Int,
        val employeeId: String,
        val date: String,
        val reason: String,
        val description: String,
        val isRead: Boolean,
        val typeId: Int,
        val eventTypeId: Int
    ) {
        fun isKudo(): Boolean = typeId == NoteTypeKudo

        /**
         * Parses date as ISO yyyy-MM-dd on every read; a malformed string throws
         * DateTimeParseException.
         */
        val formattedDate: String
            get() = StringUtil.formattedDate(LocalDate.parse(date))

        /**
         * Same parse as formattedDate but with the M/d pattern, so month and day appear without
         * zero padding.
         */
        val shortFormattedDate: String
            get() = StringUtil.formattedDate(LocalDate.parse(date), "M/d")

        /**
         * Only kudos and other feedback are visible; any other typeId hides the note.
         */
        val visible: Boolean
            get() = (isKudo() || typeId == NoteTypeOtherFeedback)

        // Event type 2 is shared with the manager, 1 with employee and manager
        @get:StringRes
        val eventTypeRes: Int
            get() = when (eventTypeId) {
                2 -> R.string.note_shared_text_manager
                1 -> R.string.note_shared_text_employee_manager
                else -> R.string.note_shared_text_employee
            }
    }

    data class Peer(
        val id: String,
        val companyEmployeeId: String,
        val firstName: String,
        val lastName: String,
        val image: String
    )

    /**
     * Throws NoSuchElementException when no note has this id.
     */
    fun getNote(noteId: Int): PeerNote = notes.first { it.id == noteId }

    /**
     * Also throws when no peer matches; the name is first and last joined by one space.
     */
    fun getPeerFullName(employeeId: String): String =
        peers.first { it.id == employeeId }.run { "$firstName $lastName" }

    fun getPeerImage(employeeId: String): String =
        peers.first { it.id == employeeId }.image
}
