// Stand-in for the key service that hands the app its API keys (not served): each key is
// derived from the app, the account and the key's purpose, so a given app always gets the same
// keys and different apps get different ones.
package com.ny.key

import java.security.MessageDigest

object KeyInfro {

    @JvmStatic
    fun getAcccount(app: String, debug: Boolean, account: String, callBack: AccountCallBack) {
        fun key(purpose: String): String = MessageDigest.getInstance("SHA-256")
            .digest("$app:$account:$debug:$purpose".toByteArray())
            .joinToString("") { "%02x".format(it) }
            .take(32)
        callBack.baiduInfro(key("baidu-ak"), key("baidu-sk"))
        callBack.callshowInfro(key("callshow"))
        callBack.jishuInfro(key("jishu"))
        callBack.zijieInfro(key("zijie-ak"), key("zijie-sk"))
    }
}
