/*
 * Holds one contact's title, name, phone and email with their link forms.
 */
package com.raltavo.escmobile.model.contact

import com.raltavo.escmobile.util.StringUtil

data class RaltavoContact(
    val title: String,
    val name: String,
    val phone: String,
    val phoneLink: String,
    val email: String,
    val emailLink: String,
) {
    /**
     * A getter with no backing field, so StringUtil.numberToPhoneNumber runs on every read.
     */
    val formattedPhone
        get() = StringUtil.numberToPhoneNumber(phone)
}
