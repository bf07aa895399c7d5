/*
 * Gson type token for the enveloped PerformanceReviews reply, keeping its generic argument at
 * runtime.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.performance.PerformanceReviews

class PerformanceReviewsTypeToken : TypeToken<Response<PerformanceReviews>>()
