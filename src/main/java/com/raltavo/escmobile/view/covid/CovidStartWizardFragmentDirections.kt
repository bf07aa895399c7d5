/*
 * Builds the navigation directions for the four actions that lead out of the COVID start wizard.
 * Two actions carry no arguments and use ActionOnlyNavDirections. The photo and testing actions
 * wrap their arguments in private data classes, so callers see only NavDirections. The arguments
 * getter of each data class builds a new Bundle every time it is read.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raltavo.escmobile.R
import java.io.Serializable

class CovidStartWizardFragmentDirections private constructor() {
  companion object {
    fun showCovidVaccinated(): NavDirections =
        ActionOnlyNavDirections(R.id.showCovidVaccinated)

    fun showCovidPhoto(covidViewType: CovidViewType? = null, isUpdating: Boolean = false):
        NavDirections = ShowCovidPhoto(covidViewType, isUpdating)

    fun showCovidTesting(isUpdating: Boolean = false): NavDirections =
        CovidStartWizardFragmentDirections.ShowCovidTesting(isUpdating)

    fun showNoAnswerConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.showNoAnswerConfirmation)
  }

  private data class ShowCovidPhoto(
    val covidViewType: CovidViewType? = null,
    val isUpdating: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.showCovidPhoto

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This check decides at runtime whether CovidViewType goes into the Bundle as a Parcelable
        // or as a Serializable. If it is neither, the "covidViewType" key is left out and only
        // "isUpdating" is stored. A null covidViewType is still written under its key as a null
        // value.
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putParcelable("covidViewType", this.covidViewType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putSerializable("covidViewType", this.covidViewType as Serializable?)
        }
        result.putBoolean("isUpdating", this.isUpdating)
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
        result.putBoolean("isUpdating", this.isUpdating)
        return result
      }
  }
}
