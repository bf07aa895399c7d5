/*
 * Captures Response<PunchList> as a reflectable generic type that Gson uses to parse this response
 * shape.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.PunchList

class PunchListResponseAltType : TypeToken<Response<PunchList>>()
