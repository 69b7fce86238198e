// Stand-in for the key service's callback (the key service is not served).
package com.ny.key

abstract class AccountCallBack {
    abstract fun baiduInfro(sk: String?, ak: String?)
    abstract fun callshowInfro(appKey: String?)
    abstract fun jishuInfro(jishu: String?)
    abstract fun zijieInfro(sk: String?, ak: String?)
}
