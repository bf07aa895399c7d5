package com.raltavo.escmobile.util

/**
 * The status of a time-off request or of one recipient's answer, as the server spells it.
 */
enum class TimeOffStatus(val value: String) {
    ACKNOWLEDGED("Acknowledged"),
    NO_ACTION("No Action"),
    APPROVED("Approved"),
    DECLINED("Declined"),
    UNANSWERED("Unanswered"),
    CANCELLED("Cancelled"),
    WITHDRAWN("Withdrawn");

    companion object {
        /**
         * Case and spaces are ignored; a status the app does not know counts as no action.
         */
        fun from(status: String?): TimeOffStatus {
            val key = status?.replace(" ", "")
            return entries.firstOrNull { it.value.replace(" ", "").equals(key, ignoreCase = true) } ?: NO_ACTION
        }
    }
}
