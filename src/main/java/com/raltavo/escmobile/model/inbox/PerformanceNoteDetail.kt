package com.raltavo.escmobile.model.inbox

import com.raltavo.escmobile.R

data class PerformanceNoteDetail(
    override val id: Int,
    val reason: String,
    val description: String,
    override val date: String,
    override val isRead: Boolean,
    val profilePicture: String,
    val senderName: String,
    val typeId: Int,
    val eventTypeId: Int
) : InboxItemDetail() {
    override val type: String
        get() = "performancenote"

    val isKudo: Boolean
        get() = typeId == 1

    fun getEventTypeRes(): Int {
        return when{
            eventTypeId == 1 -> R.string.note_shared_text_employee_manager
            eventTypeId == 2 -> R.string.note_shared_text_manager
            else -> R.string.note_shared_text_employee
        }
    }
}
