/*
 * Type token giving Gson the parameterized Response<OrgLevelList> type for deserialization.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.OrgLevelList

class OrgLevelListTypeToken : TypeToken<Response<OrgLevelList>>()
