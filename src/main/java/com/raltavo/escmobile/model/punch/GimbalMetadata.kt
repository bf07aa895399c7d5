/*
 * Holds one API key and the places, each pairing an identifier with a name.
 */
package com.raltavo.escmobile.model.punch

data class GimbalMetadata(
    val apiKey: String,
    val places: List<Place>
) {

    data class Place(
        val placeIdentifier: String,
        val placeName: String
    )
}
