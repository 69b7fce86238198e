package com.drivingapp.exam.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.eldebex.exam.base.BaseActivity

/**
 * A screen with a view model: reads its extras, builds the screen, then creates the view model
 * and observes it.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        onSetupExtras()
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        observeState()
    }

    abstract fun createViewModel(): VM

    abstract fun observeState()

    abstract fun onSetupExtras()
}
