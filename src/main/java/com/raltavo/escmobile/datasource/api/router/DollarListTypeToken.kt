/*
 * Type token giving Gson the parameterized Response<DollarList> type for deserialization.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.timesheet.DollarList

class DollarListTypeToken : TypeToken<Response<DollarList>>()
