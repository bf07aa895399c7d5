/*
 * Returns the router's org levels for the token, and any exception propagates.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.OrgLevelList

suspend fun PunchRepository.fetchOrgLevels(token: String): OrgLevelList =
    apiRouter.getOrgLevels(token)
