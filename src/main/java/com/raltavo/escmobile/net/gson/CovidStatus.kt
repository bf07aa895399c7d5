/*
 * A closed set of four COVID-19 status choices. toString gives each one a short label, for example
 * Vaccinated gives "Full".
 */
package com.raltavo.escmobile.net.gson

sealed class CovidStatus {

    object PartiallyVaccinated : CovidStatus()

    object Vaccinated : CovidStatus()

    object Booster : CovidStatus()

    object Tested : CovidStatus()

    override fun toString() = when(this) {
        PartiallyVaccinated -> "Partial"
        Vaccinated -> "Full"
        Booster -> "Booster"
        Tested -> "Test"
    }
    
}
