// Stand-in for the styled-dialogs library's base dialog fragment (com.avast.android.dialogs), which Maven
// Central doesn't serve: only the members the app calls. The subclass fills a Builder with its view and
// buttons; the fragment shows that view with the buttons beneath it, and a button runs its listener.
package com.avast.android.dialogs.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract fun build(builder: Builder): Builder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val builder = build(Builder(requireContext()))
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            builder.view?.let { addView(it) }
            val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            builder.negative?.let { (text, listener) -> buttons.addView(button(text, listener)) }
            builder.positive?.let { (text, listener) -> buttons.addView(button(text, listener)) }
            addView(buttons)
        }
    }

    private fun button(@StringRes text: Int, listener: View.OnClickListener) =
        Button(requireContext()).apply {
            setText(text)
            setOnClickListener(listener)
        }

    /** Shows the dialog even after the host has saved its state. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    class Builder(val context: Context) {
        internal var view: View? = null
        internal var positive: Pair<Int, View.OnClickListener>? = null
        internal var negative: Pair<Int, View.OnClickListener>? = null

        fun setView(view: View): Builder = apply { this.view = view }

        fun setPositiveButton(@StringRes text: Int, listener: View.OnClickListener): Builder =
            apply { positive = text to listener }

        fun setNegativeButton(@StringRes text: Int, listener: View.OnClickListener): Builder =
            apply { negative = text to listener }
    }
}
