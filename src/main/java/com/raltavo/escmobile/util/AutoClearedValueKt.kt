@file:JvmName("AutoClearedValueKt")

package com.raltavo.escmobile.util

import androidx.lifecycle.LifecycleOwner

/**
 * Creates an AutoClearedValue tied to this lifecycle owner; T is limited to non-null types.
 */
fun <T : Any> LifecycleOwner.autoCleared() = AutoClearedValue<T>(this)
