package com.raltavo.escmobile.repository.resource

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.net.exception.ResourceException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Loads a resource from a [Flowable] source and exposes its loading state as [LiveData].
 *
 * [InputType] Type emitted by the source returned from [getSource].
 * [OutputType] Type exposed as LiveData, produced by [transformResource].
 */
@Suppress("unused")
abstract class LoadedResource<InputType, OutputType> {

    private val result = MutableLiveData<Resource<OutputType>>()

    /**
     * getSource() is called here, while the base constructor is still running, so subclass
     * properties set in their own declarations are not yet assigned when it runs.
     */
    init {
        startProcess()
    }

    @MainThread
    protected fun postValue(newValue: Resource<OutputType>) {
        // Skips a post equal to the current value, using data-class equality over every Resource
        // field. Values still pending from postValue are not yet in result.value.
        if (result.value != newValue) {
            result.postValue(newValue)
        }
    }

    @MainThread
    private fun startProcess() {
        // LOADING is posted before subscribing, so observers see it first, including on a retry
        // after session expiry.
        postValue(Resource.loading())
        // Work runs on the io scheduler and results come back on the main thread, matching the
        // @MainThread callbacks. Each emission of the Flowable posts its own success.
        val source = getSource()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        source.subscribe(
            this::onSourceReady,
            this::onSourceError
        )
    }

    @MainThread
    protected open fun onSourceReady(resource: InputType) =
        postValue(Resource.success(transformResource(resource)))

    @MainThread
    protected open fun onSourceError(throwable: Throwable) {
        logError(throwable)
        // A 401 posts a session-expired value whose retry starts a new subscription. Other
        // ResourceExceptions keep the throwable; any other error becomes an ERROR with no message.
        if (throwable is HttpException && throwable.code() == 401) { // Unauthorized http error
            postValue(Resource.sessionExpired { startProcess() })
        } else postValue(if (throwable is ResourceException) Resource.error(throwable) else Resource.error())
    }

    private fun logError(throwable: Throwable) {
        // HTTP, host-lookup and ResourceException errors are only logged as warnings; anything
        // else is also recorded in Crashlytics.
        when (throwable) {
            is HttpException,
            is UnknownHostException,
            is ResourceException -> {
                Timber.w(throwable.localizedMessage)
            }
            else -> {
                Timber.e(throwable)
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }

    /**
     * Expose data as [LiveData]
     *
     * @return [LiveData] representing the data.
     */
    fun asLiveData(): LiveData<Resource<OutputType>> = result

    /**
     * Get a [Flowable] source.
     *
     * @return a source as a [Flowable] source.
     */
    @NonNull
    @MainThread
    protected abstract fun getSource(): Flowable<InputType>

    /**
     * Transform an [InputType] into an [OutputType] object.
     *
     * @param resource the value emitted by the source.
     * @return an object transformed from [InputType].
     */
    @MainThread
    protected abstract fun transformResource(resource: InputType): OutputType
}
