// Stand-in for the third-party SDK bundle that the app starts after consent (not served):
// it only remembers that it was started.
package com.sdk.manager

class SdkManager private constructor() {

    var isInitialized = false
        private set

    fun initSdk() {
        isInitialized = true
    }

    companion object {
        private val instance = SdkManager()

        @JvmStatic
        fun getInstance(): SdkManager = instance
    }
}
