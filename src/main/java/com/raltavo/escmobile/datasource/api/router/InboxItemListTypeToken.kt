/*
 * Type token for a bare JSON list of InboxItem objects.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.inbox.InboxItem

class InboxItemListTypeToken : TypeToken<List<InboxItem>>()
