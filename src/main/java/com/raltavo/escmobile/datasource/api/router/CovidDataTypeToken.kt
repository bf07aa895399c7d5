/*
 * Subclass that records Response<CovidData> so Gson can deserialize the envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.covid.CovidData

class CovidDataTypeToken : TypeToken<Response<CovidData>>()
