/*
 * Shows a full-screen dialog where the user filters a list of peers by name and picks one. The
 * peer list is filtered again on every recomposition, using the text typed into the search field.
 * A tap on a row reports that peer through onPeerSelected. The close icon and any outside dismiss
 * request both go to dismissCallback. Messages carried by loadData appear as a snackbar through a
 * host state that is shared with the loading wrapper.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.performance.PeerList
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.LoadingAndSnackContentWrapper
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import kotlinx.coroutines.launch

@Composable
fun PeerSearchScreen(peersList: PeerList?, loadData: LoadData, onPeerSelected: (PeerList.Peer) -> Unit, dismissCallback: () -> Unit) {
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Remembered so the same host survives recomposition. The effect below and the wrapper
        // must share one instance for messages to appear.
        val snackbarHostState = remember {
            SnackbarHostState()
        }
        val currentLoadData by rememberUpdatedState(loadData)
        // Starts empty, and every name contains the empty string, so the full list shows before
        // anything is typed.
        var searchInput by remember { mutableStateOf("") }

        // Show the load info message, falling back to a generic error text
        LaunchedEffect(loadData) {
            loadData.info?.let { data ->
                scope.launch {
                    // Text is chosen in this order: the literal message, then the message
                    // resource, then the generic service error string.
                    val message = data.message ?: context.getString(data.messageRes ?: R.string.service_not_available_error_text)
                    snackbarHostState.showSnackbar(message = message)
                }
            }
        }

        LoadingAndSnackContentWrapper(
            modifier = Modifier.imePadding(),
            loadData = currentLoadData,
            snackHostState = snackbarHostState
        ) {
            // Matching is a case-insensitive substring test: typing "ann" keeps "Joanna". A null
            // peersList yields an empty list.
            val filteredPeers = (peersList?.peers ?: emptyList()).filter {
                it.fullName.contains(searchInput, ignoreCase = true)
            }
            Column(modifier = Modifier.fillMaxSize()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = dismissCallback) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                    // Weight makes the field take the row width left over after the close icon.
                    TextField(
                        value = searchInput,
                        onValueChange = { searchInput = it },
                        modifier = Modifier.weight(1f),
                        singleLine = true
                    )
                }
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(filteredPeers) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 64.dp)
                                .clickable { onPeerSelected(it) }
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The grey circle background shows behind transparent images. The same
                            // placeholder drawable covers both loading and a failed load.
                            AsyncImage(
                                model = it.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .size(40.dp)
                                    .background(color = colorGreyLighter, shape = CircleShape)
                                    .clip(CircleShape),
                                placeholder = painterResource(id = R.drawable.ic_account_placeholder_grey),
                                error = painterResource(id = R.drawable.ic_account_placeholder_grey),
                                contentScale = ContentScale.Crop
                            )

                            // The name shown here is the same field the search filter matches
                            // against.
                            Text(text = it.fullName, style = MaterialTheme.typography.body2)
                        }
                    }
                }
            }
        }
    }
}
