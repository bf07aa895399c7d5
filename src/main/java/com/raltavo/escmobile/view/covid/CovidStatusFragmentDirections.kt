/*
 * Builds navigation actions out of the COVID status screen. The companion functions wrap their
 * arguments in private NavDirections objects, and the navigation library reads each object's
 * action ID and argument Bundle.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raltavo.escmobile.R
import java.io.Serializable

class CovidStatusFragmentDirections private constructor() {
  private data class UpdateCovidStatus(
    val isUpdating: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.updateCovidStatus

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putBoolean("isUpdating", this.isUpdating)
        return result
      }
  }

  private data class ShowCovidPhotoFull(
    val covidDocumentType: CovidDocument
  ) : NavDirections {
    override val actionId: Int = R.id.showCovidPhotoFull

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance. Enum classes are Serializable, so
        // they take the second branch. If the class implements neither interface, reading
        // arguments throws.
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
    /**
     * With no argument, the Bundle carries isUpdating=false.
     */
    fun updateCovidStatus(isUpdating: Boolean = false): NavDirections =
        UpdateCovidStatus(isUpdating)

    fun showCovidPhotoFull(covidDocumentType: CovidDocument): NavDirections =
        ShowCovidPhotoFull(covidDocumentType)
  }
}
