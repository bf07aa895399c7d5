/*
 * Delegates straight to apiRouter.getOrgHierarchy with no error handling, so failures propagate.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.OrgHierarchyList

suspend fun PunchRepository.fetchOrgHierarchy(token: String): OrgHierarchyList =
    apiRouter.getOrgHierarchy(token)
