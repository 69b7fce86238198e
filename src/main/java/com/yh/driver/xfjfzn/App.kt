package com.yh.driver.xfjfzn

import android.app.Application
import app.common.util.ContextHelper
import di.module.definitions.modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Gives the helpers their context and starts the view model and repository modules.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        ContextHelper.app = this
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }
}
