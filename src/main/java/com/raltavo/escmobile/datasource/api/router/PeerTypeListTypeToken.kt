/*
 * Captures List<PeerNoteList.Peer> for parsing a bare JSON list of peers.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.performance.PeerNoteList

class PeerTypeListTypeToken : TypeToken<List<PeerNoteList.Peer>>()
