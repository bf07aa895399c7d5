/*
 * Wraps the inbox messages that a dashboard card lists.
 */
package com.raltavo.escmobile.model.dashboard

import com.raltavo.escmobile.model.inbox.InboxItem

data class InboxWidget(
    val messages: List<InboxItem>,
)
