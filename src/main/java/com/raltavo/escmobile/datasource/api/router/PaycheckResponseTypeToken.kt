/*
 * Type token for PaycheckResponse, which is read without the Response envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.paycheck.PaycheckResponse

class PaycheckResponseTypeToken : TypeToken<PaycheckResponse>()
