/*
 * Type token giving Gson the parameterized Response<HoursList> type for deserialization.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.timesheet.HoursList

class HoursListTypeToken : TypeToken<Response<HoursList>>()
