package app.base.net

import com.exam.model.result.ApiResult

/**
 * Runs a request; an exception it throws becomes an ApiResult.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        call()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
