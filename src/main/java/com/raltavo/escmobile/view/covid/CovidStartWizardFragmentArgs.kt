/*
 * Carries the optional isUpdating flag of the wizard start screen, which defaults to false, to and
 * from a Bundle or a SavedStateHandle under the key "isUpdating".
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CovidStartWizardFragmentArgs(
  val isUpdating: Boolean = false
) : NavArgs {
  /**
   * The key is always written, so fromBundle on this output never falls back to the default.
   */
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
    fun fromBundle(bundle: Bundle): CovidStartWizardFragmentArgs {
      bundle.setClassLoader(CovidStartWizardFragmentArgs::class.java.classLoader)
      val __isUpdating : Boolean
      // A missing key yields the default false rather than an error.
      if (bundle.containsKey("isUpdating")) {
        __isUpdating = bundle.getBoolean("isUpdating")
      } else {
        __isUpdating = false
      }
      return CovidStartWizardFragmentArgs(__isUpdating)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CovidStartWizardFragmentArgs {
      // This is nullable because the handle can hold a null under the key. An absent key gives
      // false, but a present null throws below.
      val __isUpdating : Boolean?
      if (savedStateHandle.contains("isUpdating")) {
        __isUpdating = savedStateHandle.get<Boolean?>("isUpdating")
        if (__isUpdating == null) {
          throw IllegalArgumentException("Argument \"isUpdating\" of type boolean does not support null values")
        }
      } else {
        __isUpdating = false
      }
      return CovidStartWizardFragmentArgs(__isUpdating)
    }
  }
}
