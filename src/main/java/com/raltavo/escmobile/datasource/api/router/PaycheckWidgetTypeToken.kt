/*
 * Type token giving Gson the parameterized Response<PaycheckWidget> type for deserialization.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.dashboard.PaycheckWidget

class PaycheckWidgetTypeToken : TypeToken<Response<PaycheckWidget>>()
