/*
 * Closed set of three parcelable singletons, first dose, second dose and test, that can travel in
 * Bundles and Intents.
 */
package com.raltavo.escmobile.view.covid

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class CovidViewType : Parcelable {
    @Parcelize
    object FirstDose : CovidViewType()

    @Parcelize
    object SecondDose : CovidViewType()

    @Parcelize
    object Test : CovidViewType()
}
