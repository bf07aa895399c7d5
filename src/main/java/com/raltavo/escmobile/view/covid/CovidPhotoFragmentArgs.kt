/*
 * Carries the photo screen's two navigation arguments, a nullable CovidViewType and an isUpdating
 * flag that defaults to false, and converts them to and from a Bundle or a SavedStateHandle. The
 * type check runs at run time: CovidViewType is stored as Parcelable if it implements that
 * interface, else as Serializable, which Java enums are. Writing skips the key when neither
 * applies, while reading throws only if the key is present. A missing key yields the defaults.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class CovidPhotoFragmentArgs(
  val covidViewType: CovidViewType? = null,
  val isUpdating: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      // Null is stored as is, so fromBundle later sees the key as present and returns a null
      // covidViewType.
      result.putParcelable("covidViewType", this.covidViewType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.putSerializable("covidViewType", this.covidViewType as Serializable?)
    }
    result.putBoolean("isUpdating", this.isUpdating)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.set("covidViewType", this.covidViewType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.set("covidViewType", this.covidViewType as Serializable?)
    }
    result.set("isUpdating", this.isUpdating)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CovidPhotoFragmentArgs {
      // Sets the class loader so Parcelable or Serializable values of app classes can be
      // unmarshalled from the bundle.
      bundle.setClassLoader(CovidPhotoFragmentArgs::class.java.classLoader)
      val __covidViewType : CovidViewType?
      if (bundle.containsKey("covidViewType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          // Bundle.get returns whatever was stored under the key, so a value of another type makes
          // this cast throw ClassCastException.
          __covidViewType = bundle.get("covidViewType") as CovidViewType?
        } else {
          throw UnsupportedOperationException(CovidViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __covidViewType = null
      }
      val __isUpdating : Boolean
      if (bundle.containsKey("isUpdating")) {
        __isUpdating = bundle.getBoolean("isUpdating")
      } else {
        __isUpdating = false
      }
      return CovidPhotoFragmentArgs(__covidViewType, __isUpdating)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CovidPhotoFragmentArgs {
      val __covidViewType : CovidViewType?
      if (savedStateHandle.contains("covidViewType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          __covidViewType = savedStateHandle.get<CovidViewType?>("covidViewType")
        } else {
          throw UnsupportedOperationException(CovidViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __covidViewType = null
      }
      val __isUpdating : Boolean?
      if (savedStateHandle.contains("isUpdating")) {
        __isUpdating = savedStateHandle["isUpdating"]
        // Unlike a Bundle boolean, a SavedStateHandle entry can hold null, so a key that is
        // present but null is rejected instead of falling back to false.
        if (__isUpdating == null) {
          throw IllegalArgumentException("Argument \"isUpdating\" of type boolean does not support null values")
        }
      } else {
        __isUpdating = false
      }
      return CovidPhotoFragmentArgs(__covidViewType, __isUpdating)
    }
  }
}
