/*
 * Bundles the company list with an optional profile and the last ProfileAction, which defaults to
 * NoAction.
 */
package com.raltavo.escmobile.model.profile

import com.raltavo.escmobile.model.company.CompanyList

data class ProfileData(
    val companies: List<CompanyList.Company>,
    val profile: Profile? = null,
    val action: ProfileAction = ProfileAction.NoAction
)
