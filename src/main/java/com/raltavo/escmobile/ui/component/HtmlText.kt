/*
 * Shows HTML in a MaterialTextView inside Compose. Links from the HTML's anchors are sent to a
 * callback. Plain web URLs, email addresses and phone numbers found in the text are also made
 * clickable.
 */
package com.raltavo.escmobile.ui.component

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

import com.google.android.material.textview.MaterialTextView

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    htmlString: String,
    onWebLinkClicked: (url: String) -> Unit
) {
    // The update block runs again when htmlString changes, so the spans are rebuilt from the new
    // HTML each time.
    AndroidView(
        modifier = modifier,
        factory = { MaterialTextView(it) },
        update = {
            val spannable = SpannableStringBuilder(HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY))
            // Route URL clicks to the callback instead of the default URLSpan handling
            spannable.getSpans(0, htmlString.length, URLSpan::class.java).forEach { span ->
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onWebLinkClicked(span.url)
                        }
                    },
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    0,
                )
                // The old URLSpan is removed so that only the callback handles a tap, not
                // URLSpan's own click behaviour as well.
                spannable.removeSpan(span)
            }
            Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            it.text = spannable
            it.movementMethod = LinkMovementMethod.getInstance()
        },
    )
}
