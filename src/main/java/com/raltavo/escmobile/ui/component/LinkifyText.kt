/*
 * Shows plain text in a MaterialTextView inside Compose, with web URLs, email addresses and phone
 * numbers turned into tappable links.
 */
package com.raltavo.escmobile.ui.component

import android.text.method.LinkMovementMethod
import android.text.util.Linkify

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat

import com.google.android.material.textview.MaterialTextView

@Composable
fun LinkifyText(modifier: Modifier = Modifier, text: String?) {
    AndroidView(
        modifier = modifier,
        factory = { MaterialTextView(it) },
        update = { textView ->
            textView.text = text ?: ""
            LinkifyCompat.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}
