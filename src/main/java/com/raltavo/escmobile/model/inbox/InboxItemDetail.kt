/*
 * Sealed base for inbox detail types; getFormattedDate parses the ISO date and formats it with the
 * single-argument StringUtil.formattedDate.
 */
package com.raltavo.escmobile.model.inbox

import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDate

sealed class InboxItemDetail {

    abstract val id: Int

    abstract val type: String

    abstract val date: String

    abstract val isRead: Boolean

    fun getFormattedDate() : String {
        return StringUtil.formattedDate(LocalDate.parse(date))
    }
}
