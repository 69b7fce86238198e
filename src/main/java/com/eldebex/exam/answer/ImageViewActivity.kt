/*
 * Shows one drawable chosen by the caller through the "pic" extra, under a header taken from
 * "title", and lets the user save it. initView stores the id in picResId, and the save click reads
 * it later, so saving depends on initView having run first. The decode and save steps run inside
 * the block given to runWithAd. The result is then passed to ContextHelper.saveBitmap.
 */
package com.eldebex.exam.answer

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yh.driver.xfjfzn.R
import com.eldebex.exam.base.BaseActivity
import app.ad.core.runWithAd
import app.common.util.ClickBinder
import app.common.util.ContextHelper
import app.common.util.TopBarHelper

class ImageViewActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onBackClicked(activity: ImageViewActivity, view: View) {
            activity.finish()
        }
    }
    /**
     * It is publicly readable but set only in initView, and it stays 0 when the intent carries no
     * "pic" extra.
     */
    var picResId: Int = 0
        private set
    override fun getLayoutId(): Int = 2131427362

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        TopBarHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))

        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).text = title

        picResId = intent.getIntExtra("pic", 0)
        findViewById<ImageView>(R.id.iv_pic).setImageResource(picResId)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClicked(this@ImageViewActivity, it)
        }

        ClickBinder.bind(findViewById<TextView>(R.id.tv_save), object : ClickBinder.OnClickAction {
            override fun onClick() {
                // The decode and save run only if and when runWithAd invokes this block.
                this@ImageViewActivity.runWithAd {
                    // BitmapFactory.decodeResource returns null when the resource cannot be
                    // decoded as a bitmap, and that null would then be what saveBitmap receives.
                    val bitmap = BitmapFactory.decodeResource(resources, picResId)
                    ContextHelper.saveBitmap(this@ImageViewActivity, bitmap)
                }
            }
        })
    }

}
