/*
 * Gson type token for the enveloped AnnouncementDetail reply, keeping Response<AnnouncementDetail>
 * intact at runtime.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.inbox.AnnouncementDetail

class AnnouncementDetailTypeToken : TypeToken<Response<AnnouncementDetail>>()
