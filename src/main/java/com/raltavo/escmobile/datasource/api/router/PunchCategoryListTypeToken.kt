/*
 * Gson type token for the enveloped PunchCategoryList reply, keeping its generic argument at
 * runtime.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.PunchCategoryList

class PunchCategoryListTypeToken : TypeToken<Response<PunchCategoryList>>()
