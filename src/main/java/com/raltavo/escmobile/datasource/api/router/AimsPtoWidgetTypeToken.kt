/*
 * Gson type token that keeps the full Response<AimsPtoWidget> type at runtime, despite generic
 * erasure.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.dashboard.AimsPtoWidget

class AimsPtoWidgetTypeToken : TypeToken<Response<AimsPtoWidget>>()
