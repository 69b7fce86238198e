package com.eldebex.exam.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Base of every screen: sets the layout, then runs initView, initData and showNotice in that
 * order.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
        showNotice()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    /** Screens with a notice text fill it here. */
    open fun showNotice() {}
}
