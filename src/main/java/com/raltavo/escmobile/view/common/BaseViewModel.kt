package com.raltavo.escmobile.view.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.repository.resource.Resource
import com.raltavo.escmobile.repository.resource.Status

/**
 * The basic view model class that allows posting of [snackbar] and setting [loading] based on a set of [addLoadingSource]
 * live data observed as started/stopped. This is the default base model and should be used unless there is an alternate need.
 */
open class BaseViewModel : ViewModel() {
    val snackbar = MutableLiveData<OneTimeGet<MessageRes>>()

    private val loadingHandler = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = loadingHandler

    protected fun addLoadingSources(vararg sources: LiveData<*>) = sources.forEach { addLoadingSource(it) }

    /**
     * Any value that is not a LOADING Resource, including null, reports not loading. The latest
     * emission from any source sets the flag, so one finished source clears loading while another
     * may still be loading.
     */
    protected fun addLoadingSource(source: LiveData<*>) =
        loadingHandler.addSource(source) { loadingHandler.postValue(it is Resource<*> && it.status == Status.LOADING) }

    /**
     * The last posted loading value stays in place after removal.
     */
    protected fun removeLoadingSource(source: LiveData<*>) = loadingHandler.removeSource(source)
}
