/*
 * Plays short vibrations for click, success and failure feedback, using a vibrator chosen once at
 * construction. Each method returns null and does nothing when no vibrator is held.
 */
package com.raltavo.escmobile.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HapticsUtil @Inject constructor(
    context: Context,
) {
    /**
     * From Android 12 (S) onward the vibrator comes from VibratorManager; older releases use the
     * deprecated service and keep it only if hasVibrator() is true.
     */
    private val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.takeIf { it.hasVibrator() }
    }

    fun feedbackOnClick(): Unit? {
        // One-shot durations are in milliseconds: 3 here, 20 for success.
        return vibrator?.vibrate(VibrationEffect.createOneShot(3, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun feedbackOnSuccess(): Unit? {
        return vibrator?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun feedbackOnFailure(): Unit? {
        return vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(150, 10, 150, 10), VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
