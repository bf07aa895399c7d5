/*
 * Inbox type string constants that InboxItemDetail type values are compared against.
 */
@file:JvmName("InboxItemDetailKt")

package com.raltavo.escmobile.model.inbox

const val AnnouncementType = "announcement"
const val PerformanceNoteType = "performancenote"
