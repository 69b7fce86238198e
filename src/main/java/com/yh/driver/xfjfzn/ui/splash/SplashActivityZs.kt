/*
 * Runs the splash screen: it stores agreement URLs in preferences, gates the app on privacy
 * consent, then plays an animation and opens the main tabs screen. initView starts the agreement
 * fetch and the consent check together, and the consent path either continues at once or waits on
 * the dialog. startSplashAnimation loads account keys, shows the Lottie view and posts
 * navigateRunnable for later. The handler, the runnable and navigationPending together make the
 * delayed navigation fire once, and drop it if the activity is destroyed first.
 */
package com.yh.driver.xfjfzn.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.sdk.manager.SdkManager
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.yh.driver.xfjfzn.R
import com.eldebex.tabs.MainTabActivity
import com.eldebex.exam.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.util.PrefsUtil
import app.common.util.ChannelUtil
import common.privacy.state.PrivacyState
import common.ui.widget.dialog.privacy.agreement.PrivacyDialog
import common.ui.widget.dialog.privacy.agreement.PrivacyDialog.PrivacyCallback
import app.network.api.ApiFactory

class SplashActivityZs : BaseActivity() {
    /**
     * Main-thread handler holding the delayed navigation; onDestroy clears everything posted to
     * it.
     */
    val handler = Handler()
    val navigateRunnable = Runnable { navigateToMain() }
    /**
     * navigateToMain clears it, so it runs once.
     */
    var navigationPending = true

    override fun getLayoutId(): Int =
        R.layout.activity_splash_zs

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending runnable, so navigateRunnable cannot start the main
        // screen after this activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and ignored, so the user cannot leave the splash while it waits; other
        // keys get the default handling.
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The agreement fetch starts before the consent check, so it runs whether or not the user
        // has agreed yet.
        fetchAgreements()
        checkPrivacyConsent()
    }

    fun navigateToMain() {
        // Runs at most once
        if (navigationPending) {
            navigationPending = false
            startActivity(Intent(this, MainTabActivity::class.java).apply {
                // If MainTabActivity is already in the task, the activities above it are cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("type", 1)
            })
            finish()
        }
    }

    fun fetchAgreements() {
        // The baidu channel uses fixed agreement URLs, other channels load them from the server
        val channel = ChannelUtil.getChannel(this)
        if (channel == "baidu") {
            PrefsUtil.put("privacy_agreement", "https://h5.sample-docs.example/protocol-config/xfjfzn/c7c34b6c76814935806264f65e1dba2e.html")
            PrefsUtil.put("user_agreement", "https://h5.sample-docs.example/protocol-config/xfjfzn/ff299bf7eff7406297e6345d90a2063b.html")
            PrefsUtil.put("sdk_list_agreement", "https://h5.sample-docs.example/protocol-config/xfjfzn/422d7ea39afe448898c771c2d5652ef5.html")
            PrefsUtil.put("detailed_list_agreement", "https://h5.sample-docs.example/protocol-config/xfjfzn/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        // The request runs in a coroutine on the main dispatcher; any exception is swallowed, so
        // on failure the stored URLs keep their earlier values.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiFactory(1).create().getProtocolList()
                val data = response.data
                // Only a 200 response with a non-null list is applied; null items in it are
                // skipped.
                if (response.code == 200 && data != null) {
                    for (item in data) {
                        // Types 1, 2, 7 and 8 map to the four preference keys and other types are
                        // ignored; if two items share a type, the later one wins.
                        if (item?.protocolType != null && item.protocolType == 1) {
                            PrefsUtil.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType != null && item.protocolType == 2) {
                            PrefsUtil.put("user_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType != null && item.protocolType == 7) {
                            PrefsUtil.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType != null && item.protocolType == 8) {
                            PrefsUtil.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun checkPrivacyConsent() {
        // Consent already given skips the dialog and goes straight to the animation.
        if (PrivacyState.isAgreed()) {
            startSplashAnimation(); return
        }
        PrivacyDialog.show(this, object : PrivacyCallback() {
            override fun onDisagree() {
                finish()
            }

            override fun onAgree() {
                // Consent is saved before the SDK is initialised, so on this path the SDK starts
                // only after the user agrees.
                PrivacyState.setAgreed(true)
                SdkManager.getInstance().initSdk()
                startSplashAnimation()
            }
        })
    }

    fun fetchAccountInfo() {
        // Each callback writes its keys into preferences under the names shown; nothing here waits
        // for them before the animation starts.
        KeyInfro.getAcccount("xfjfzn", false, "lxrhjs", object : AccountCallBack() {
            //百度：ak sk
            override fun baiduInfro(ak: String?, sk: String?) {
                PrefsUtil.put("baidu_ak", ak)
                PrefsUtil.put("baidu_sk", sk)
            }

            // callshow: ak
            override fun callshowInfro(appKey: String?) {
                PrefsUtil.put("callshow_ak", appKey)
            }

            // 极数：appkey
            override fun jishuInfro(jishu: String?) {
                PrefsUtil.put("appkey", jishu)
            }

            // 字节跳动：ak sk
            override fun zijieInfro(ak: String?, sk: String?) {
                PrefsUtil.put("ak", ak)
                PrefsUtil.put("sk", sk)
            }
        })
    }

    fun startSplashAnimation() {
        fetchAccountInfo()
        findViewById<LottieAnimationView>(R.id.iv_ani).apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        // After 3000 ms the runnable calls navigateToMain, unless onDestroy has removed it first.
        handler.postDelayed(navigateRunnable, 3000)
    }
}
