/*
 * Lists push topics with their ids, titles and subscription states; the list defaults to empty.
 */
package com.raltavo.escmobile.model.setting

data class PushSubscription(
    val topics: List<PushTopic> = emptyList(),
) {
    data class PushTopic(
        val id: Int,
        val title: String,
        val isSubscribed: Boolean,
    )
}
