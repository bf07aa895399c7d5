/*
 * Inbox list entry whose derived properties read date as an ISO LocalDate shown as month/day, and
 * strip HTML from the body to plain text.
 */
package com.raltavo.escmobile.model.inbox

import androidx.core.text.HtmlCompat
import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDate

data class InboxItem(
    val id: Int,
    val type: String,
    val subject: String,
    val body: String,
    val date: String,
    val isRead: Boolean,
    val iconUrl: String,
    val profilePicture: String,
    val senderName: String?
) {
    /**
     * LocalDate.parse throws if date is not in ISO format.
     */
    val formattedDate : String
        get() = StringUtil.formattedDate(LocalDate.parse(date), "M/d")

    val parsedHtmlBody: String
        get() = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
