/*
 * Keeps the device's FCM push token registered with the backend and mirrors the server's push
 * subscription into AppDataStore. The constructor fetches the FCM token asynchronously into
 * latestToken. registerNewToken and getPushSubscription register a token only when it differs from
 * the stored one, or when a new registration is forced, and save it after a successful response.
 * Topic updates read the stored token and send the change. They then call getPushSubscription to
 * refresh the cached subscription and report the change to the tracker by comparing it before and
 * after.
 */
package com.raltavo.escmobile.repository

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.setting.PushSubscription
import com.raltavo.escmobile.model.setting.PushSubscriptionRequest
import com.raltavo.escmobile.net.analytics.Tracker
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import timber.log.Timber

@Singleton
class PushRepository @Inject constructor(
    private val apiRouter: ApiRouter,
    private val dataStore: AppDataStore,
    private val tracker: Tracker
) {

    /**
     * Empty until the FCM token request completes, registerNewToken runs or getPushSubscription
     * falls back to the stored token; registration and subscription fetches both use it.
     */
    private var latestToken: String = ""

    init {
        // The listener runs later, so calls made soon after construction may still see an empty
        // latestToken.
        FirebaseMessaging.getInstance()
            .token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e(task.exception, "FCM instanceId failed")
                } else {
                    latestToken = task.result
                    Timber.d("FCM instanceId token: $latestToken")
                }
            }
    }

    /**
     * Register a new token IF it's different from currently saved token
     */
    suspend fun registerNewToken(token: String) = withContext(Dispatchers.IO) {
        val savedToken = dataStore.pushToken.first()
        // Skips the network call when this token is already stored, so repeated callbacks with the
        // same token do nothing.
        if (token == savedToken) {
            return@withContext
        }

        // Set before the request, so getPushSubscription uses this token even if registration
        // fails; the stored token then still differs, and the next getPushSubscription tries to
        // register it again.
        latestToken = token
        try {
            val subscriptionResponse = apiRouter.registerPush(latestToken)
            if (subscriptionResponse.isSuccess) {
                dataStore.setPushToken(latestToken)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            // Unreachable-host and HTTP errors are only logged; any other throwable is also
            // reported to Crashlytics.
            if (e !is UnknownHostException && e !is HttpException) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    /**
     * Retrieve current push subscription
     */
    suspend fun getPushSubscription(shouldRegisterNew: Boolean): PushSubscription {
        return withContext(Dispatchers.IO) {
            // If new token is different or a new registration is requested, register push subscription
            val currentToken = dataStore.pushToken.first()
            // Until the FCM token request completes, fall back to the saved token.
            if (latestToken.isEmpty()) latestToken = currentToken ?: ""
            // For example, a stored "A" and a latestToken of "B" registers "B", while equal tokens
            // skip registration unless shouldRegisterNew is true. Errors here are not caught and
            // reach the caller.
            if (latestToken != currentToken || shouldRegisterNew) {
                val subscriptionResponse = apiRouter.registerPush(latestToken)
                if (subscriptionResponse.isSuccess) {
                    dataStore.setPushToken(latestToken)
                }
            }

            val subscription = apiRouter.getPushSubscription(latestToken)
            dataStore.setPushSubscription(subscription)
            // Push access is true only when the server returns at least one topic.
            dataStore.setPushAccess(subscription.topics.isNotEmpty())
            subscription
        }
    }

    suspend fun updateAllPushTopics(subscribed: Boolean) {
        withContext(Dispatchers.IO) {
            // Without a stored token, no request is sent.
            val token = dataStore.pushToken.first() ?: return@withContext
            val subscriptionRequest = PushSubscriptionRequest.allOptIn(token, subscribed)
            updatePushTopic(subscriptionRequest)
        }
    }

    suspend fun updatePushTopic(topic: PushSubscription.PushTopic, subscribed: Boolean) {
        withContext(Dispatchers.IO) {
            val token = dataStore.pushToken.first() ?: return@withContext
            val subscriptionRequest = PushSubscriptionRequest(token, subscribed, topic.id)
            updatePushTopic(subscriptionRequest)
        }
    }

    private suspend fun updatePushTopic(
        subscriptionRequest: PushSubscriptionRequest
    ) {
        // If the server rejects the update, nothing is refreshed or tracked.
        val originalResponse = apiRouter.updatePushSubscription(subscriptionRequest)
        if (!originalResponse.isSuccess) {
            return
        }

        // Read before the refresh, because getPushSubscription overwrites the stored subscription.
        val originalSubscription = dataStore.pushSubscription.first()
        val isOriginalSubscribed = originalSubscription.topics.any { it.isSubscribed }

        //refresh subscriptions
        val newSubscription = getPushSubscription(false)
        val isNewSubscribed = newSubscription.topics.any { it.isSubscribed }

        dataStore.setPushOptInShown(true)

        // Looked up in the list from before the update; when topicId matches no topic, no
        // per-topic event is sent.
        val pushTopic = originalSubscription.topics.firstOrNull { it.id == subscriptionRequest.topicId }
        if (pushTopic != null) {
            tracker.trackEvent(
                "Settings",
                pushTopic.title,
                if (subscriptionRequest.isSubscribed) "Enabled" else "Disabled"
            )
        }

        // Fires only when "any topic subscribed" changes; for example, unsubscribing from the last
        // subscribed topic logs "Disabled".
        if (isOriginalSubscribed != isNewSubscribed) {
            tracker.trackEvent(
                "Settings",
                "Notifications",
                if (isOriginalSubscribed) "Disabled" else "Enabled"
            )
        }
    }

    suspend fun setNotificationPermissionRequested() {
        withContext(Dispatchers.IO) {
            dataStore.setNotificationPermissionRequested()
        }
    }
}
