// Stand-in for the key service's callback (the key service is not served).
package com.ny.key

abstract class AccountCallBack {
    abstract fun baiduInfro(ak: String?, sk: String?)
    abstract fun callshowInfro(appKey: String?)
    abstract fun jishuInfro(jishu: String?)
    abstract fun zijieInfro(ak: String?, sk: String?)
}
