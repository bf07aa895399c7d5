/*
 * Converts the single isUpdating navigation argument between this data class and a Bundle or a
 * SavedStateHandle. Both writers always store the key. Both readers use false when the key is
 * missing, which matches the constructor default.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CovidTestingFragmentArgs(
    val isUpdating: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isUpdating", this.isUpdating)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isUpdating", this.isUpdating)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CovidTestingFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = CovidTestingFragmentArgs::class.java.classLoader
            val __isUpdating : Boolean
            // The key is checked first, so a bundle without "isUpdating" gives false.
            if (bundle.containsKey("isUpdating")) {
                __isUpdating = bundle.getBoolean("isUpdating")
            } else {
                __isUpdating = false
            }
            return CovidTestingFragmentArgs(__isUpdating)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CovidTestingFragmentArgs {
            val __isUpdating : Boolean?
            if (savedStateHandle.contains("isUpdating")) {
                __isUpdating = savedStateHandle["isUpdating"]
                // A key that is present but holds null is rejected. This differs from a missing
                // key, which gives false.
                if (__isUpdating == null) {
                    throw IllegalArgumentException("Argument \"isUpdating\" of type boolean does not support null values")
                }
            } else {
                __isUpdating = false
            }
            return CovidTestingFragmentArgs(__isUpdating)
        }
    }
}
