/*
 * Request to set one device's subscription state for a single topic id.
 */
package com.raltavo.escmobile.model.setting

data class PushSubscriptionRequest(
    val deviceId: String,
    val isSubscribed: Boolean,
    val topicId: Int,
) {
    companion object {
        /**
         * Builds a request with the fixed topicId -1 rather than a topic id taken from a
         * PushTopic.
         */
        fun allOptIn(deviceId: String, subscribed: Boolean) =
            PushSubscriptionRequest(deviceId, subscribed, topicId = -1)
    }
}
