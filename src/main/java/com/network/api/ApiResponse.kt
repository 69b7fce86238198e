/*
 * API reply wrapper whose apiData returns data for code 200 and otherwise throws ApiException with
 * the reply's code and message.
 */
package com.network.api

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }
        return data
    }
}
