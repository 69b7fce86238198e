/*
 * Mutable holder for one channel configuration record; every text field starts null, while the
 * deleted, id, status and type integers start at zero.
 */
package com.exam.model

class ChannelConfig {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var createTime: String? = null
    var deleted: Int = 0
    var id: Int = 0
    var lastValues: String? = null
    var name: String? = null
    var remark: String? = null
    var status: Int = 0
    var type: Int = 0
    var updateTime: String? = null
}
