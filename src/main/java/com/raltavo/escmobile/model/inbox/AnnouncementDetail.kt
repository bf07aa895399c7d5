/*
 * Announcement variant of the sealed InboxItemDetail: it fixes its type to AnnouncementType and
 * builds a WebView-ready HTML body by putting a style block in front of the raw body.
 */
package com.raltavo.escmobile.model.inbox

import android.util.Base64
import java.nio.charset.Charset

data class AnnouncementDetail(
    override val id: Int,
    val subject: String,
    val body: String,
    val link: String,
    override val date: String,
    override val isRead: Boolean,
    val profilePicture: String,
    val disclaimer: String
) : InboxItemDetail() {
    override val type: String
        get() = AnnouncementType

    /**
     * Added in front of every body; its rules remove side margins and padding.
     */
    private val css: String
        get() = """<style>a, a span { color: #00A3E0 !important; text-decoration: none; } ul { padding-left: 24px; } ul li { margin-bottom: 8px; } * { padding-left: 0; padding-right: 0; margin-left: 0; margin-right: 0; } *:first-of-type { margin-top: 0; }</style>"""

    // Styled body with phone numbers turned into tel: links, Base64-encoded for a WebView
    val formattedBody: String
        get() {
        // For example, "(555) 123-4567" and "555.123.4567" both give groups 555, 123 and 4567,
        // which become href tel:5551234567.
        val qualifiedPhoneRegex = "([(]?(\\d{3})[)]?[(\\s)?.-](\\d{3})[\\s.-](\\d{4}))".toRegex()
        return Base64.encodeToString(((css + body).replace(qualifiedPhoneRegex, "<a href=\"tel:$2$3$4\">($2) $3-$4</a>")).toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
    }
}
