package com.raltavo.escmobile.model.contact

import com.raltavo.escmobile.util.StringUtil

data class EmployeeDetail(val perId: Int, val posId: Int, val title: String, val phone: String, val phoneExtension: String, val email: String, val fullName: String) {
    /**
     * Returns the phone number formatted for display, or an empty string if there is no phone number
     */
    fun getFormattedPhone() : String = (StringUtil.numberToPhoneNumber(phone) + if(phoneExtension.isBlank()) "" else " x $phoneExtension").takeIf { phone.isNotBlank() } ?: ""

    /**
     * Returns a tel:// link for the phone number and extension
     */
    fun getPhoneLink() : String = "tel://$phone" + if(phoneExtension.isBlank()) "" else ";$phoneExtension"

    /**
     * Returns a mailto link for the email address
     */
    fun getEmailLink() : String = "mailto:$email"
}
