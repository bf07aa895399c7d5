/*
 * Pairs a note id with a list of flagged words.
 */
package com.raltavo.escmobile.model.performance

class PeerNoteResult(
    val noteId: Int,
    val flaggedWords: List<String>
)
