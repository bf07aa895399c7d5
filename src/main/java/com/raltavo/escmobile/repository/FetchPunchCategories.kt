/*
 * Returns apiRouter.getPunchCategories for the token, and any thrown failure reaches the caller.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.PunchCategoryList

suspend fun PunchRepository.fetchPunchCategories(token: String): PunchCategoryList =
    apiRouter.getPunchCategories(token)
