package com.raltavo.escmobile.model.inbox

data class InboxUnreadCount (
    val unreadAlertsCount: Int,
    val unreadPerformanceNotesCount: Int,
    val totalUnreadCount: Int
)
