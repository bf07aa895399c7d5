/*
 * Builds the navigation actions available from the testing screen. showCovidDate wraps a
 * CovidViewType in a private NavDirections, and that type writes the value into its arguments
 * Bundle under "covidViewType". showCovidConfirmation carries only the R.id.showCovidConfirmation
 * action id and no arguments.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.raltavo.escmobile.R

import java.io.Serializable

class CovidTestingFragmentDirections private constructor() {
    companion object {
        fun showCovidDate(covidViewType: CovidViewType): NavDirections =
            CovidTestingFragmentDirections.ShowCovidDate(covidViewType)

        fun showCovidConfirmation(): NavDirections =
            ActionOnlyNavDirections(R.id.showCovidConfirmation)
    }

    private data class ShowCovidDate(
        val covidViewType: CovidViewType
    ) : NavDirections {
        /**
         * This is the navigation action id that NavController uses to look up the destination.
         */
        override val actionId: Int = R.id.showCovidDate

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked every time arguments is read. Parcelable is tried first,
                // then Serializable. An enum that is not Parcelable takes the Serializable branch,
                // because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
                    result.putParcelable("covidViewType", this.covidViewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
                    result.putSerializable("covidViewType", this.covidViewType as Serializable)
                } else {
                    // The error is raised only when arguments is read, not when ShowCovidDate is
                    // built.
                    throw UnsupportedOperationException(CovidViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
