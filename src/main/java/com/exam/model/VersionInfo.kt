package com.exam.model

/**
 * Mutable version record whose fields are nullable strings, including mustUpdate, which is not a
 * Boolean.
 */
class VersionInfo {
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
    var versionId: String? = null
}
