/*
 * Screen that loads a page into an in-app WebView, under a top bar laid beneath a transparent
 * status bar; its back icon closes the screen.
 */
package com.app.tabs.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.TopBarHelper
import com.eldebex.exam.base.BaseActivity
import com.yh.driver.xfjfzn.R

/**
 * Shows the web page of the "url" extra in the app, under the "title" extra.
 */
class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        TopBarHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        // Without a "url" extra the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
