/*
 * Runtime exception carrying a numeric error code and a replaceable message.
 */
package com.network.api

class ApiException(var code: Int, message: String) : RuntimeException() {
    override var message: String = message
}
