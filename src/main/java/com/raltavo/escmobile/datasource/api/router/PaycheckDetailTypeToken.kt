/*
 * Captures Response<PaycheckDetail> so Gson can parse the envelope with its typed data.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.paycheck.PaycheckDetail

class PaycheckDetailTypeToken : TypeToken<Response<PaycheckDetail>>()
