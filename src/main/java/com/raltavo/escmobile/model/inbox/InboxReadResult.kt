/*
 * Result of a read request; itemId is -1 when no id is given.
 */
package com.raltavo.escmobile.model.inbox

data class InboxReadResult(
    val isSuccess: Boolean,
    val itemId: Int = -1
)
