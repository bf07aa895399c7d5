/*
 * Builds a bare Activity through Robolectric, shows a snackbar from MessageRes on its content
 * view, lets the main looper run, then reads the snackbar's text view and checks it against both
 * the resolved string and the literal app name.
 */
package com.raltavo.escmobile.view.common

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.raltavo.escmobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The resource pipeline: the app's string, its theme and Material's snackbar layout, read under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageResTest {

    @Test
    fun snackbarShowsTheStringResource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)!!

        MessageRes(stringRes = R.string.app_name).showSnackbar(content)
        // Snackbar attaches its view from a message posted to the main looper, so the text view
        // only exists after this idle.
        shadowOf(Looper.getMainLooper()).idle()

        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(activity.getString(R.string.app_name), text.text.toString())
        assertEquals("ESC Mobile", text.text.toString())
    }
}
