/*
 * Two emergency contact slots, each with a numeric id used as typeId.
 */
package com.raltavo.escmobile.model.profile

enum class EmergencyContactType(val id: Int) {
    PrimaryContact(1), AlternateContact(2);
}
