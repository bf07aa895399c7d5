package com.raltavo.escmobile.model.common

/**
 * Response object for a request to update data
 *
 * @param isSuccess Whether or not the update was saved successfully
 * @param validationErrors Validation errors of the update
 */
data class UpdateResponse(val isSuccess: Boolean, val validationErrors: Any)
