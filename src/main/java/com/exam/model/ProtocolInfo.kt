package com.exam.model

/**
 * Mutable holder for a protocol's source, channel, numeric type and URL, all nullable.
 */
class ProtocolInfo {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
