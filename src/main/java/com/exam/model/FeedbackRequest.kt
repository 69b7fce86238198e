package com.exam.model

/**
 * Mutable feedback payload whose text fields all start null.
 */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var contactInformation: String? = null
    var content: String? = null
    var deviceId: String? = null
    /**
     * Stays 1 unless the caller sets another type.
     */
    var feedbackType: Int = 1
}
