/*
 * Captures the generic type Response<TotalHoursList> so Gson can parse that response despite type
 * erasure.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.timesheet.TotalHoursList

class TotalHoursListResponseType : TypeToken<Response<TotalHoursList>>()
