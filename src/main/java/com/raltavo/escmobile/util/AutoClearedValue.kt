package com.raltavo.escmobile.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that forgets its value when the owner's view is destroyed (a Fragment's view
 * lifecycle) or when the owner itself is destroyed, so a view binding does not outlive its views.
 */
class AutoClearedValue<T>(owner: LifecycleOwner) : ReadWriteProperty<Any, T> {
    private var value: T? = null

    init {
        val clearOnDestroy = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        }
        if (owner is Fragment) {
            owner.viewLifecycleOwnerLiveData.observe(owner) { viewOwner ->
                viewOwner?.lifecycle?.addObserver(clearOnDestroy)
            }
        } else {
            owner.lifecycle.addObserver(clearOnDestroy)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = value as T

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
