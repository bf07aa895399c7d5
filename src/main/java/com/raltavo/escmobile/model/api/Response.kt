/*
 * Generic wrapper carrying a nullable payload of type T and a nullable ErrorMessage.
 */
package com.raltavo.escmobile.model.api

data class Response<T>(val data: T?, val message: ErrorMessage?)
