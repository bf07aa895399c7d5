/*
 * Captures Response<HealthInsurance> so Gson can parse the envelope with its typed data.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.benefit.HealthInsurance

class HealthInsuranceTypeToken : TypeToken<Response<HealthInsurance>>()
