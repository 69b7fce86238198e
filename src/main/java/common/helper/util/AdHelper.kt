package common.helper.util

/**
 * Checks for the feedback form.
 */
object AdHelper {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /** True for an 11-digit mainland China mobile number: 1, then 3 to 9, then nine digits. */
    fun isValidPhone(phone: String): Boolean = MOBILE.matches(phone)
}
