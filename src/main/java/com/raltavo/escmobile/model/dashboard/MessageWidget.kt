package com.raltavo.escmobile.model.dashboard

/**
 * The employer's announcements for the dashboard's message widget, newest first.
 */
data class MessageWidget(
    val messages: List<Message>,
) {
    data class Message(
        val id: Int,
        val subject: String,
        val body: String,
        val date: String,
        val link: String?,
    )
}
