package com.exam.model.result

/**
 * The outcome of a request: the data it returned, or the exception it failed with.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
