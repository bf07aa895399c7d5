/*
 * Captures List<InboxItem>, so Gson builds typed items rather than maps.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.inbox.InboxItem

class InboxItemWidgetTypeToken : TypeToken<List<InboxItem>>()
