/*
 * Checks how the splash uses the app-open ad. Settings stored in AppPrefs decide whether the ad
 * loads, whether it shows once and whether the splash hands over to the main screen. The tests
 * count "Will show ad." log lines under App's tag.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.AppPrefs

class AppOpenAdTest : SplashTestBase() {
    private fun storeAdSettings(adUnit: String, firstLaunch: Boolean = false) {
        AppPrefs.Keys.SHOW_ADMOB_ADS.setBoolean(true)
        AppPrefs.Keys.IS_FIRST_TIME_LAUNCH.setBoolean(firstLaunch)
        AppPrefs.Keys.APP_OPEN_ACTIVE.setBoolean(true)
        // AppPrefs.Keys has no string setter, so the ad unit is written straight into the same
        // "app_prefs" file under the key's name.
        app.getSharedPreferences("app_prefs", 0).edit().putString("APP_OPEN_AD_UNIT", adUnit).apply()
    }

    private fun adsShown() = ShadowLog.getLogsForTag(app.tag).count { it.msg == "Will show ad." }

    @Test
    fun loadedAdShowsOnceThenMainScreen() {
        storeAdSettings("app-open-unit")
        val splash = launchSplash()
        // idleFor(0) runs the tasks already queued on the main looper: the posted load answer and
        // the dismissal that follows the show.
        idleFor(0)
        assertEquals(1, adsShown())
        assertOpensMainScreen(splash)
        assertFalse(app.appOpenAdManager!!.isShowingAd)
    }

    @Test
    fun noAdReadyOpensMainScreenAtOnceAndFirstLaunchNothing() {
        // An empty ad unit makes the load fail, so the broadcast sent by hand reaches a splash
        // with no ad, and the splash must go straight to the main screen.
        storeAdSettings("")
        val splash = launchSplash()
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("perform_action").putExtra("action", "open-app-loaded"))
        idleFor(0)
        assertOpensMainScreen(splash)

        // On a first launch the splash must neither show the ad nor leave.
        storeAdSettings("app-open-unit", firstLaunch = true)
        val firstLaunch = launchSplash()
        idleFor(0)
        assertEquals(0, adsShown())
        assertNull(shadowOf(firstLaunch).nextStartedActivity)
        assertFalse(firstLaunch.isFinishing)
    }
}
