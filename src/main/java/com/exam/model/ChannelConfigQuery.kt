package com.exam.model

/**
 * Holds a nullable app source, channel name and config key, all starting null.
 */
class ChannelConfigQuery {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
