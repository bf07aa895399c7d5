/*
 * Builds the navigation action from the confirmation screen to the full photo view, carrying the
 * chosen CovidDocument as its argument. Callers go through the companion factory, since the
 * private constructor blocks instantiation.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raltavo.escmobile.R
import java.io.Serializable

class CovidConfirmationFragmentDirections private constructor() {
  private data class ShowCovidPhotoFull(
    val covidDocumentType: CovidDocument
  ) : NavDirections {
    override val actionId: Int = R.id.showCovidPhotoFull

    /**
     * A new Bundle is built on every access; the key matches the argument name the destination
     * reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is preferred over Serializable; a type that is neither fails here at runtime
      // with UnsupportedOperationException.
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
  }

  companion object {
    fun showCovidPhotoFull(covidDocumentType: CovidDocument): NavDirections =
        ShowCovidPhotoFull(covidDocumentType)
  }
}
