/*
 * Type token that keeps the Response<HomeDefaultList> generic argument for Gson at runtime.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.HomeDefaultList

class HomeDefaultListTypeToken : TypeToken<Response<HomeDefaultList>>()
