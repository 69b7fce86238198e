package common.privacy.state

import app.common.util.PrefsUtil

/**
 * Whether the user has agreed to the user agreement and privacy policy.
 */
object PrivacyState {
    private const val KEY = "privacy_agreed"

    fun isAgreed(): Boolean = PrefsUtil.getBoolean(KEY, false)

    fun setAgreed(agreed: Boolean) {
        PrefsUtil.putBoolean(KEY, agreed)
    }
}
