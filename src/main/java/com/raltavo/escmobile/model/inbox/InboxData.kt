/*
 * Wraps the inbox list of InboxItem entries under announcements.
 */
package com.raltavo.escmobile.model.inbox

data class InboxData(
    val announcements: List<InboxItem>
)
