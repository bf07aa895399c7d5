/*
 * Base fragment that gets its ViewModel factory, keyboard manager and tracker by injection, and
 * records a screen view when the fragment is created.
 */
package com.raltavo.escmobile.view.common

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.net.analytics.Tracker
import dagger.android.support.DaggerFragment
import javax.inject.Inject

open class BaseFragment : DaggerFragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var imm: InputMethodManager
    @Inject lateinit var tracker: Tracker

    protected open val trackerScreen: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance skips onCreate when the configuration changes, so a rotation does
        // not record a second screen view.
        retainInstance = true
        trackerScreen?.let {
            tracker.trackScreenView(it)
        }
    }

    /**
     * Returns null and does nothing when view is null. Otherwise it hides the keyboard for the
     * window that view is attached to.
     */
    protected fun dismissKeyboard(view: View?) = view?.let { currentFocus ->
        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}
