/*
 * Builds the single navigation action available from the vaccine screen. The action carries a
 * CovidViewType, which its arguments Bundle stores under "covidViewType". The action id is the
 * same R.id.showCovidDate that the testing screen uses.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.raltavo.escmobile.R

import java.io.Serializable

class CovidVaccinatedFragmentDirections private constructor() {
    companion object {
        /**
         * Callers pass FirstDose from this screen. The value is stored as given.
         */
        fun showCovidDate(covidViewType: CovidViewType): NavDirections =
            CovidVaccinatedFragmentDirections.ShowCovidDate(covidViewType)
    }

    private data class ShowCovidDate(
        val covidViewType: CovidViewType
    ) : NavDirections {
        /**
         * This is the action id that NavController resolves to the date destination.
         */
        override val actionId: Int = R.id.showCovidDate

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made each time arguments is read. A Parcelable type wins over a
                // Serializable one.
                if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
                    result.putParcelable("covidViewType", this.covidViewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
                    result.putSerializable("covidViewType", this.covidViewType as Serializable)
                } else {
                    // This is reached only if CovidViewType implements neither interface. The
                    // error appears when arguments is read, not when the direction is created.
                    throw UnsupportedOperationException(CovidViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
