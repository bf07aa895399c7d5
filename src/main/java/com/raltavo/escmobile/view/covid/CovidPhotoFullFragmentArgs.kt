/*
 * Converts the one required CovidDocument argument of the full photo screen between a typed data
 * class and either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write it under
 * the key "covidDocumentType", and fromBundle and fromSavedStateHandle read that same key back, so
 * the string must match in all four. The storage form comes from the declared class: Parcelable is
 * tried before Serializable, and a class that is neither makes writing throw
 * UnsupportedOperationException. Reading throws IllegalArgumentException when the key is absent or
 * maps to null, because there is no default.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class CovidPhotoFullFragmentArgs(
  val covidDocumentType: CovidDocument
) : NavArgs {
  /**
   * The casts below run only after isAssignableFrom has confirmed that the class implements that
   * interface, which is why the compiler's never-succeeds cast warning is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on CovidDocument's declared class, not on the runtime value. A plain Kotlin enum
    // fails the Parcelable test but passes the Serializable one, because every Java enum
    // implements Serializable.
    if (Parcelable::class.java.isAssignableFrom(CovidDocument::class.java)) {
      result.putParcelable("covidDocumentType", this.covidDocumentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CovidDocument::class.java)) {
      result.putSerializable("covidDocumentType", this.covidDocumentType as Serializable)
    } else {
      throw UnsupportedOperationException(CovidDocument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CovidDocument::class.java)) {
      result.set("covidDocumentType", this.covidDocumentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CovidDocument::class.java)) {
      result.set("covidDocumentType", this.covidDocumentType as Serializable)
    } else {
      throw UnsupportedOperationException(CovidDocument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CovidPhotoFullFragmentArgs {
      // Setting the class loader lets the Bundle resolve app classes when it unmarshals a
      // Parcelable or Serializable value.
      bundle.setClassLoader(CovidPhotoFullFragmentArgs::class.java.classLoader)
      val __covidDocumentType : CovidDocument?
      if (bundle.containsKey("covidDocumentType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidDocument::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidDocument::class.java)) {
          // A value of another type stored under this key fails the cast with ClassCastException.
          // A stored null passes the cast and is rejected just below.
          __covidDocumentType = bundle.get("covidDocumentType") as CovidDocument?
        } else {
          throw UnsupportedOperationException(CovidDocument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Besides rejecting null, this check lets the compiler smart-cast the value to non-null
        // for the constructor.
        if (__covidDocumentType == null) {
          throw IllegalArgumentException("Argument \"covidDocumentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"covidDocumentType\" is missing and does not have an android:defaultValue")
      }
      return CovidPhotoFullFragmentArgs(__covidDocumentType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CovidPhotoFullFragmentArgs {
      val __covidDocumentType : CovidDocument?
      if (savedStateHandle.contains("covidDocumentType")) {
        if (Parcelable::class.java.isAssignableFrom(CovidDocument::class.java) ||
            Serializable::class.java.isAssignableFrom(CovidDocument::class.java)) {
          __covidDocumentType = savedStateHandle.get<CovidDocument?>("covidDocumentType")
        } else {
          throw UnsupportedOperationException(CovidDocument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__covidDocumentType == null) {
          throw IllegalArgumentException("Argument \"covidDocumentType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"covidDocumentType\" is missing and does not have an android:defaultValue")
      }
      return CovidPhotoFullFragmentArgs(__covidDocumentType)
    }
  }
}
