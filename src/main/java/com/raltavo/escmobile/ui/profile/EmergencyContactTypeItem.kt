package com.raltavo.escmobile.ui.profile

import android.os.Parcelable
import com.raltavo.escmobile.model.profile.EmergencyContactType
import kotlinx.parcelize.Parcelize

/**
 * A contact type with its label, as the emergency edit screen's type selector lists it. Parcelable
 * so that the selection survives in saved state; the menu shows the label.
 */
@Parcelize
data class EmergencyContactTypeItem(val type: EmergencyContactType, val name: String) : Parcelable {
    override fun toString(): String = name
}
