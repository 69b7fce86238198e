/*
 * Wraps a status code, a message and a result that may be null.
 */
package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

data class ApiResponse(
    val msg: String, // 消息
    val result: Result?,
    val status: Int // 状态码
)
