/*
 * Holds the single required covidViewType argument and converts it to and from a Bundle or a
 * SavedStateHandle. The writers store it under the key "covidViewType" as Parcelable or
 * Serializable, depending on which interface the CovidViewType class implements. The readers look
 * up the same key and reject a missing or null value. All four methods share that key string, so
 * it must stay identical everywhere.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
data class CovidDateFragmentArgs(
  val covidViewType: CovidViewType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the class, not the instance, so every call takes the same branch. Parcelable
    // is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.putParcelable("covidViewType", this.covidViewType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.putSerializable("covidViewType", this.covidViewType as Serializable)
    } else {
      // Reached only if CovidViewType implements neither interface. Enum classes are Serializable
      // through java.lang.Enum, so they take the branch above instead.
      throw UnsupportedOperationException(CovidViewType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.set("covidViewType", this.covidViewType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
      result.set("covidViewType", this.covidViewType as Serializable)
    } else {
      throw UnsupportedOperationException(CovidViewType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CovidDateFragmentArgs {
      // A Bundle needs a class loader that can see app classes before it can unparcel a custom
      // Parcelable value.
      bundle.setClassLoader(CovidDateFragmentArgs::class.java.classLoader)
      val __covidViewType : CovidViewType?
      if (bundle.containsKey("covidViewType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          // Bundle.get returns the value no matter which put method stored it, so one read covers
          // both storage forms.
          __covidViewType = bundle.get("covidViewType") as CovidViewType?
        } else {
          throw UnsupportedOperationException(CovidViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null fails here. This is a different error from the
        // absent key handled at the final else.
        if (__covidViewType == null) {
          throw IllegalArgumentException("Argument \"covidViewType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"covidViewType\" is missing and does not have an android:defaultValue")
      }
      return CovidDateFragmentArgs(__covidViewType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CovidDateFragmentArgs {
      val __covidViewType : CovidViewType?
      if (savedStateHandle.contains("covidViewType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          // SavedStateHandle returns the object it holds directly, so the same typed read serves
          // both storage forms.
          __covidViewType = savedStateHandle.get<CovidViewType?>("covidViewType")
        } else {
          throw UnsupportedOperationException(CovidViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__covidViewType == null) {
          throw IllegalArgumentException("Argument \"covidViewType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"covidViewType\" is missing and does not have an android:defaultValue")
      }
      return CovidDateFragmentArgs(__covidViewType)
    }
  }
}
