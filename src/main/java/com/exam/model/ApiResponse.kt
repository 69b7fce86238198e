package com.exam.model

/**
 * Result is nullable, so check it before reading.
 */
data class ApiResponse(val msg: String, val result: Result?, val status: Int)
