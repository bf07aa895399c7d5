/*
 * Kotlin extension helpers for Android UI code: snackbars with an optional action, spinner
 * selection callbacks, view visibility, number formatting, delayed main-thread callbacks,
 * Navigation shortcuts, and small string and array checks. The resource-id overloads of snack and
 * action resolve the string, then delegate to the String overloads. The lambda given to snack
 * configures the bar before it is shown, so action can be called inside it.
 */
package com.raltavo.escmobile.view.common

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.raltavo.escmobile.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

// ################## Views

inline fun View.snack(messageRes: Int, length: Int = Snackbar.LENGTH_LONG, f: Snackbar.() -> Unit) {
    // Looks the text up through this view's resources and passes it to the String overload.
    snack(resources.getString(messageRes), length, f)
}

/**
 * The block runs on the new Snackbar before show(), so any action or colour it sets is present
 * when the bar appears.
 */
inline fun View.snack(message: String, length: Int = Snackbar.LENGTH_LONG, f: Snackbar.() -> Unit) {
    val snack = Snackbar.make(this, message, length)
    snack.f()
    snack.show()
}

inline fun Snackbar.action(actionRes: Int, color: Int? = null, noinline listener: (View) -> Unit) {
    action(view.resources.getString(actionRes), color, listener)
}

inline fun Snackbar.action(action: String, color: Int? = null, noinline listener: (View) -> Unit) {
    setAction(action) { listener(it) }
    // The action text colour changes only when a colour is given; null leaves the theme default.
    color?.let { setActionTextColor(color) }
}

/**
 * Assigning the listener replaces any previous one. Only the adapter and position reach the
 * callback, and losing the selection triggers nothing.
 */
inline fun Spinner.onItemSelected(crossinline onItemSelected: (adapter: AdapterView<*>, position: Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapter: AdapterView<*>, view: View?, position: Int, id: Long) {
            onItemSelected.invoke(adapter, position)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {
        }
    }
}

var View.visible
    get() = visibility == View.VISIBLE
    set(show) {
        // Hiding uses GONE, so the view also gives up its layout space. The getter is true only
        // for VISIBLE, so an INVISIBLE view reads as false.
        visibility = if (show) View.VISIBLE else View.GONE
    }

operator fun ViewGroup.plusAssign(view: View) {
    addView(view)
}

// ################## Numbers

fun Double.toTwoDecimalsMax(): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(this)

// ################## Other

fun Context.colorFrom(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * The timer emits once after the delay, then the function runs on the main thread. Disposing the
 * returned Disposable before then stops the call.
 */
fun postDelayed(milliseconds: Long = 1_000, function: () -> Unit): Disposable
        = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { function() }

// ################## Navigation

fun Fragment.navigateUp() = findNavController().navigateUp()

fun Fragment.navigateTo(@IdRes actionId: Int, args: Bundle? = null, navOptions: NavOptions? = null, navExtras: Navigator.Extras? = null) {
    findNavController().navigate(actionId, args, navOptions, navExtras)
}

fun Fragment.navigateTo(navDirections: NavDirections, navExtras: Navigator.Extras? = null) {
    val navController = findNavController()
    // The extras overload is used only when extras are given; otherwise the plain NavDirections
    // overload runs.
    if (navExtras != null) navController.navigate(navDirections, navExtras) else navController.navigate(navDirections)
}

/**
 * Returns null when no fragment has this id. A fragment of another type makes the cast throw.
 */
fun AppCompatActivity.navHost(@IdRes navControllerId: Int = R.id.navHostFragment): NavHostFragment?
    = supportFragmentManager.findFragmentById(navControllerId) as NavHostFragment?

fun AppCompatActivity.navController(@IdRes navControllerId: Int = R.id.navHostFragment): NavController?
    = navHost(navControllerId)?.navController


// ################## Strings

infix fun String.add(string: String): String = if (trim().isEmpty()) "" else trim() + string

/**
 * Scans in order and stops at the first equal element, so an empty array gives false.
 */
infix fun Int.partOf(intArray: IntArray): Boolean {
    var result = false
    for (i in intArray) if (i == this) { result = true; break }
    return result
}
