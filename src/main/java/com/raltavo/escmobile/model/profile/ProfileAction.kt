/*
 * Names which profile update last completed, or none.
 */
package com.raltavo.escmobile.model.profile

sealed interface ProfileAction {
    data object NoAction : ProfileAction
    data object PersonalInfoUpdated : ProfileAction
    data object EmergencyContactUpdated : ProfileAction
}
