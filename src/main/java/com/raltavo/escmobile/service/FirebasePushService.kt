/*
 * Handles Firebase Cloud Messaging callbacks. New tokens go to PushRepository on a main-thread
 * coroutine. Data messages that carry both a tid and an eid become system notifications, and
 * tapping one opens a deep link built from those two ids. Dependencies are injected in onCreate,
 * ahead of super.onCreate, so pushRepository is set before the messaging callbacks run.
 */
package com.raltavo.escmobile.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.repository.PushRepository
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * These are the keys in the message data map that hold the notification body and title.
 */
private const val PushMessageTextExtra = "body"
private const val PushTitleTextExtra = "title"

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class FirebasePushService : FirebaseMessagingService() {

    @Inject
    lateinit var pushRepository: PushRepository

    // Registers the new token, e.g. after deleted instance or deleted data.
    override fun onNewToken(token: String) {
        // Each token starts its own coroutine on the main dispatcher. The token is logged only
        // after registerNewToken returns.
        MainScope().launch {
            pushRepository.registerNewToken(token)
            Timber.d("FCM new token: $token")
        }
    }

    // Message received when the application is in foreground and background
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message with an empty data map is dropped silently, and so is any message while the
        // user has turned off notifications for the app. A missing title or body reaches
        // sendNotification as null.
        if (remoteMessage.data.isNotEmpty() && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            sendNotification(
                remoteMessage.data["tid"],
                remoteMessage.data["eid"],
                remoteMessage.data[PushTitleTextExtra],
                remoteMessage.data[PushMessageTextExtra]
            )
        }
    }

    private fun sendNotification(topicId: String?, eventId: String?, title: String?, message: String?) {
        // Both ids are needed to build the deep link. If either is missing, nothing is shown.
        if (topicId != null && eventId != null) {
            val channelId = getString(R.string.default_notification_channel_id)
            val pendingIntent = getPendingIntent(topicId, eventId)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel must exist before notify on Android O and later. Creating it again with
            // the same id does not reset the user's settings for it.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
            // The notification id comes from the topic. A tid of "42" gives id 42, so a later
            // message for the same topic replaces that notification. A non-numeric tid falls back
            // to id 0, so all such messages replace one another.
            notificationManager.notify(topicId.toIntOrNull() ?: 0, notificationBuilder.build())

            Timber.d("FCM new notification with topicId: $topicId")
        }
    }

    private fun getPendingIntent(topicId: String, eventId: String): PendingIntent {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(Intent.ACTION_VIEW)
                .setData(
                    Uri.Builder()
                        .scheme(getString(R.string.nsp_scheme))
                        .authority(getString(R.string.deeplink_host))
                        .appendQueryParameter("tid", topicId)
                        .appendQueryParameter("eid", eventId)
                        .build()
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }

    override fun onCreate() {
        // Injection must happen before super.onCreate so that pushRepository is ready for the
        // callbacks.
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
