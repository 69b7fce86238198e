/*
 * Pairs a message and integer status with a result that may be null.
 */
package com.exam.model

import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.Result

data class ApiResponse(val msg: String, val result: Result?, val status: Int)
