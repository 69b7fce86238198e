/*
 * Shows an about screen with a back button, a title and the installed version name, and sets two
 * preference flags to true: one while the view is set up, one on each pause.
 */
package com.eldebex.exam.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yh.driver.xfjfzn.R
import com.eldebex.exam.base.BaseActivity
import app.common.util.PrefsUtil
import app.common.util.TopBarHelper

class AboutActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        // layout resource id
        return 2131427404
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsUtil.put("isFirst4",true)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener{finish()}
    }
    override fun initData() {
        TopBarHelper.setup(this@AboutActivity,findViewById<RelativeLayout>(R.id.rl_top))
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text="关于我们"
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // Prefixes "V" to the installed package's versionName, so 1.2.0 shows as V1.2.0.
        tvVersion.text = "V"+packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the back button finishes the screen.
        PrefsUtil.put("isFirst_main",true)
    }
}
