/*
 * Exposes the Android notification-posting permission name.
 */
package com.raltavo.escmobile.ui.setting

import android.Manifest

val NotificationPermission = Manifest.permission.POST_NOTIFICATIONS
