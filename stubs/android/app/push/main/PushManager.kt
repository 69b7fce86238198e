// Stand-in for the push SDK (not served): it only keeps whether push is on.
package app.push.main

object PushManager {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
