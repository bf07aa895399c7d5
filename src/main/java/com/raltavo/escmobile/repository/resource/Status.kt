package com.raltavo.escmobile.repository.resource

/**
 * Status of a resource that is provided to the UI.
 *
 * Check [LoadedResource] for an example.
 */
enum class Status {
    SUCCESS,
    ERROR,
    /**
     * Session expiry has no status of its own; it is reported as LOADING.
     */
    LOADING
}
