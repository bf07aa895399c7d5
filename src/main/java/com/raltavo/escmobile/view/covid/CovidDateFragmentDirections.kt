/*
 * Builds navigation directions, each pairing an action id with its argument Bundle. Callers reach
 * them only through the companion factories, because the outer class constructor and both
 * direction classes are private. showCovidDate requires a CovidViewType. showCovidPhoto takes an
 * optional CovidViewType and an isUpdating flag that defaults to false. Every read of arguments
 * builds a fresh Bundle.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raltavo.escmobile.R
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
public class CovidDateFragmentDirections private constructor() {
  private data class ShowCovidDate(
    public val covidViewType: CovidViewType
  ) : NavDirections {
    public override val actionId: Int = R.id.showCovidDate

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Storage follows the same class-level Parcelable-then-Serializable order used by
        // CovidDateFragmentArgs, so a receiver reading with Bundle.get finds the value either way.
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

  private data class ShowCovidPhoto(
    public val covidViewType: CovidViewType? = null,
    public val isUpdating: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.showCovidPhoto

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null covidViewType is still written, so the receiver sees the key present with a null
        // value. Unlike ShowCovidDate, there is no throw when neither interface applies: the key
        // is simply left out, while isUpdating is always written.
        if (Parcelable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putParcelable("covidViewType", this.covidViewType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CovidViewType::class.java)) {
          result.putSerializable("covidViewType", this.covidViewType as Serializable?)
        }
        result.putBoolean("isUpdating", this.isUpdating)
        return result
      }
  }

  public companion object {
    public fun showCovidDate(covidViewType: CovidViewType): NavDirections =
        ShowCovidDate(covidViewType)

    public fun showCovidPhoto(covidViewType: CovidViewType? = null, isUpdating: Boolean = false):
        NavDirections = ShowCovidPhoto(covidViewType, isUpdating)
  }
}
