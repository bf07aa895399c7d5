@file:JvmName("AutoClearedValueKt")

package com.raltavo.escmobile.util

import androidx.lifecycle.LifecycleOwner

/**
 * Creates an AutoClearedValue tied to this lifecycle owner; T may be a nullable binding type.
 */
fun <T> LifecycleOwner.autoCleared() = AutoClearedValue<T>(this)
