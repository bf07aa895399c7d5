/*
 * Builds ViewModels from an injected map of ViewModel classes to providers, so each requested type
 * is created by its registered dependency-injection Provider instead of by reflection.
 */
package com.raltavo.escmobile.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AppViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fall back to the first registered class that modelClass can be assigned from
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        // Any exception thrown while the provider builds the ViewModel is rethrown wrapped in a
        // RuntimeException, while a class with no match fails earlier with
        // IllegalArgumentException.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
