/*
 * Returns apiRouter.getOrgDefaults for the token, and any thrown failure reaches the caller.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.OrgDefaultList

suspend fun PunchRepository.fetchOrgDefaults(token: String): OrgDefaultList =
    apiRouter.getOrgDefaults(token)
