/*
 * Hosts a two-tab bottom bar whose tabs swap a home fragment and a profile fragment inside one
 * container. initView must run first: it creates the home fragment, replaces the container with it
 * and marks tab one selected. After that, each tab click hides every fragment created so far,
 * clears the styling on both tabs, then shows the target fragment or creates it. The isSelected
 * flag on each tab layout records which tab is current.
 */
package com.eldebex.tabs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.ui.base.home.HomeFragment
import app.ui.main.mine.MineFragment
import com.gyf.immersionbar.ImmersionBar
import com.yh.driver.xfjfzn.R
import com.eldebex.exam.base.BaseActivity

class MainTabActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main_tab
    }

    private var homeFragment: HomeFragment? = null

    private var mineFragment: MineFragment? = null
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and only
     * shows the toast.
     */
    private var lastBackPressTime = 0L

    override fun initView(savedInstanceState: Bundle?) {
        // selectOneTab dereferences homeFragment with !!, so it must exist before that call.
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        selectOneTab()

        // The click handlers take a View parameter so these method references fit
        // View.OnClickListener.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(::onOneClicked)
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener(::onFiveClicked)

    }

    override fun initData() {
    }

    /**
     * Only fragments created so far are hidden; a tab never visited is still null and is skipped.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        homeFragment?.let {
            transaction.hide(it)
        }
        mineFragment?.let {
            transaction.hide(it)
        }
    }

    private fun selectOneTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes anything already in the container before adding the home fragment.
        homeFragment!!.let {
            transaction.replace(R.id.f_container, it)
        }
        transaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_0072E3))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.ic_nav_one_clip)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    fun onOneClicked(view: View) {
        // The selected tab layout doubles as the current-tab marker, so clicking the active tab is
        // a no-op.
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        homeFragment?.let {
            transaction.show(it)
        } ?: HomeFragment().let {
            homeFragment = it
            transaction.replace(R.id.f_container, it)
        }
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_0072E3))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.ic_nav_one_clip)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        transaction.commit()
    }

    fun onFiveClicked(view: View) {
        if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
            return
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // The profile fragment is built on its first visit and added alongside the home fragment.
        // Later visits only show the kept instance, so its state survives tab switches.
        mineFragment?.let {
            transaction.show(it)
        } ?: MineFragment().let {
            mineFragment = it
            transaction.add(R.id.f_container, it)
        }
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.color_0072E3))
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.drawable.ic_nav_five_clip)
        findViewById<LinearLayout>(R.id.ll_five).isSelected = true
        // The view styling changes apply at once, while the fragment changes take effect when this
        // commit runs.
        transaction.commit()
    }

    /**
     * Greys out both tabs; each caller then restyles only the tab being selected.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_999999))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.color_999999))
        findViewById<ImageView>(R.id.iv_one)
            .setImageResource(R.drawable.ic_nav_one_normal)
        findViewById<ImageView>(R.id.iv_five)
            .setImageResource(R.drawable.ic_nav_five_normal)
    }

    // Exits only when back is pressed twice within two seconds.
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with the last press at 10000 ms, a press at 11500 ms gives 1500, which finishes
        // the activity. A press at 12500 ms gives 2500, so it shows the toast and resets the
        // timer. A gap of exactly 2000 also finishes.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

}
