/*
 * Binds one peer note to a detail callback and returns a no-argument click handler.
 */
package com.raltavo.escmobile.ui.performance

import com.raltavo.escmobile.model.performance.PeerNoteList

fun peerNoteDetailAction(
    onPeerNoteDetailClicked: (PeerNoteList.PeerNote) -> Unit,
    peerNote: PeerNoteList.PeerNote
) = {
    onPeerNoteDetailClicked(peerNote)
}
