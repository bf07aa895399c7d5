/*
 * Holds three string key constants and the deep-link types, each tagged with a distinct string id
 * that fromId maps back to its type.
 */
package com.raltavo.escmobile.model.start

const val DeeplinkTypeIdExtra = "tid"

const val DeeplinkTabIdExtra = "tab"

const val DeeplinkEventIdExtra = "eid"

enum class DeeplinkType(val id: String) {
    PushPaycheck("1"),
    PushPayroll("2"),
    PushPeerNote("3"),
    PushTimeOffRequest("4"),
    TimePunch("time_punch"),
    ShortcutQuickPunch("quick_punch"),
    ShortcutPaycheck("paychecks"),
    ShortcutTimesheet("employee_time_review"),
    ShortcutRetirement("retirement_401k");

    companion object {
        /**
         * Case-sensitive exact match; returns null for any unknown id, e.g. "5".
         */
        fun fromId(id: String) : DeeplinkType? = DeeplinkType.entries.find { it.id == id }
    }
}
