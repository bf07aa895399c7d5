/*
 * Pairs a consent status flag with an optional URL string.
 */
package com.raltavo.escmobile.model.punch

data class PunchConsent(val status: Boolean, val url: String?)
