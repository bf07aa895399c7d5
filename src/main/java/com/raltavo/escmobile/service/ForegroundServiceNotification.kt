/*
 * Builds the Notification that a foreground service displays, using a string resource for its
 * text. Each call registers a low-importance channel under a fixed, hard-coded id, which keeps
 * these notifications apart from the push channel. FOREGROUND_SERVICE_ID is the fixed notification
 * id exposed alongside it.
 */
package com.raltavo.escmobile.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.raltavo.escmobile.R
import javax.inject.Inject

class ForegroundServiceNotification @Inject constructor(
    private val context: Context
) {

    /**
     * Because this is an operator, callers write instance(R.string.some_message) to get a
     * notification.
     */
    operator fun invoke(@StringRes messageRes: Int): Notification {
        val channelId = FOREGROUND_CHANNEL_ID
        // Uses its own channel id, separate from push notifications, with IMPORTANCE_LOW.
        NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW).also {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(it)
        }
        return NotificationCompat.Builder(context, channelId)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentText(context.getString(messageRes))
            .build()
    }

    companion object {
        const val FOREGROUND_SERVICE_ID = 1

        /**
         * This channel id is hard-coded here, while the push channel id comes from a string
         * resource.
         */
        private const val FOREGROUND_CHANNEL_ID = "foreground_service"
    }
}
