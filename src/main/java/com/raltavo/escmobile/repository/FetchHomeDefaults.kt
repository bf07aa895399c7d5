/*
 * Forwards the token to apiRouter.getOrgMainDefault, and any exception reaches the caller.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.HomeDefaultList

suspend fun PunchRepository.fetchHomeDefaults(token: String): HomeDefaultList =
    apiRouter.getOrgMainDefault(token)
