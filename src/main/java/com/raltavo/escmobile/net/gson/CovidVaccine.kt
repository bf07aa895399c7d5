/*
 * A closed set of four vaccine choices. toString gives each one a fixed label, and
 * JohnsonAndJohnson is written as one word with no ampersand.
 */
package com.raltavo.escmobile.net.gson

sealed class CovidVaccine {

    object Pfizer : CovidVaccine()

    object Moderna : CovidVaccine()

    object JohnsonAndJohnson : CovidVaccine() // Johnson & Johnson

    object Other : CovidVaccine()

    override fun toString() = when(this) {
        Pfizer -> "Pfizer"
        Moderna -> "Moderna"
        JohnsonAndJohnson -> "JohnsonAndJohnson"
        Other -> "Other"
    }
    
}
