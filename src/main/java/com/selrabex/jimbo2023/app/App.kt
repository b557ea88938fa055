package com.selrabex.jimbo2023.app

import android.app.Application
import prefs.AppPrefs

class App : Application() {
    val tag = App::class.java.simpleName
    var appOpenAdManager: AppOpenAdManager? = null

    override fun onCreate() {
        super.onCreate()
        // This comes first, because every AppPrefs key reads the preferences set here.
        AppPrefs.init(this)
        appOpenAdManager = AppOpenAdManager(this)
    }

    companion object {
        /** The app's chosen language, applied to each splash before it attaches. */
        var language = "en"
    }
}
