/*
 * Data-binding adapters that map layout attributes onto view changes. They cover visibility
 * toggles, a fade-animated visibility change, bold or normal text, loading images from a URL with
 * Picasso, and HTML text.
 */
package com.raltavo.escmobile.view.common

import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import kotlin.jvm.JvmStatic

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("goneUnless")
    fun goneUnless(view: View, condition: Boolean) {
        view.isVisible = condition
    }

    @JvmStatic
    @BindingAdapter("goneIf")
    fun goneIf(view: View, condition: Boolean) {
        // isVisible = false sets GONE, so the view gives up its layout space.
        view.isVisible = !condition
    }

    @JvmStatic
    @BindingAdapter("invisibleUnlessAnim")
    fun invisibleUnlessAnim(view: View, condition: Boolean) {
        // The animation is attached before visibility changes, so it plays on this change.
        // INVISIBLE keeps the layout space, unlike goneUnless.
        view.animation = AnimationUtils.loadAnimation(
            view.context,
            if (condition) android.R.anim.fade_in else android.R.anim.fade_out
        )
        view.visibility = if (condition) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    @BindingAdapter("textStyleBold")
    fun textStyleBold(textView: TextView, bold: Boolean) {
        // A null typeface replaces any custom font with the default one in the chosen style.
        textView.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    @BindingAdapter("srcFromUrl")
    fun srcFromUrl(imageView: ImageView, url: String?) {
        // A null or empty URL leaves the current image untouched, so a reused view keeps its
        // previous picture.
        url?.takeIf { it.isNotEmpty() }?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerInside()
                .into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("textHtml")
    fun textHtml(textView: TextView, string: String) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        textView.text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
