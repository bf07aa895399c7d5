/*
 * Builds the navigation actions that leave the photo screen, and the private constructor leaves
 * only the companion factories to create them. Each factory returns a NavDirections that pairs an
 * action id with an argument bundle. The date screen gets a required CovidViewType, the testing
 * screen gets an isUpdating flag, and the confirmation screen gets no arguments.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raltavo.escmobile.R
import java.io.Serializable

class CovidPhotoFragmentDirections private constructor() {
  private data class ShowCovidDate(
    val covidViewType: CovidViewType
  ) : NavDirections {
    override val actionId: Int = R.id.showCovidDate

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putParcelable("covidViewType", this.covidViewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putSerializable("covidViewType", this.covidViewType as Serializable)
        } else {
          throw UnsupportedOperationException(CovidViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowCovidTesting(
    val isUpdating: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.showCovidTesting

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Always written, so the receiving screen gets an explicit false when no flag is passed.
        result.putBoolean("isUpdating", this.isUpdating)
        return result
      }
  }

  companion object {
    fun showCovidDate(covidViewType: CovidViewType): NavDirections =
        ShowCovidDate(covidViewType)

    fun showCovidTesting(isUpdating: Boolean = false): NavDirections = ShowCovidTesting(isUpdating)

    fun showCovidConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.showCovidConfirmation)
  }
}
