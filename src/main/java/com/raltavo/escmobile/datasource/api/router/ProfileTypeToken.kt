/*
 * Type token giving Gson the full Response<Profile> type despite generic erasure.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.profile.Profile

class ProfileTypeToken : TypeToken<Response<Profile>>()
