/*
 * Holds a message as literal text or a string resource and shows it as a long snackbar.
 */
package com.raltavo.escmobile.view.common

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

class MessageRes(private val string: String? = null, @StringRes private val stringRes: Int? = null) {

    /**
     * With a null view nothing happens. Literal text takes precedence.
     */
    fun showSnackbar(view: View?) = view?.let {
        if (string != null) {
            Snackbar.make(view, string, Snackbar.LENGTH_LONG).show()
        } else {
            stringRes?.let { Snackbar.make(view, view.resources.getString(it), Snackbar.LENGTH_LONG).show() }
        }
    }

}
