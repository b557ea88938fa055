/*
 * Checks when the splash moves on to MainActivity: after a good server answer, and, with
 * CONNECTION_STATUS set, only while a network is active. Otherwise the splash must toast the
 * check-internet message and stay open.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.nabsivpn.vpnnabsi2023.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs

class MainScreenTest : SplashTestBase() {
    @Test
    fun goodAnswerOpensMainScreenAfterTwoSeconds() {
        answer(200, isIranian = true, isBlocked = false)
        val splash = launchSplash()
        // Waits until the answer is stored. The main screen must then not appear after 1900 ms of
        // looper time, but must appear at 2000 ms.
        idleUntil { AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.getBoolean() }
        idleFor(1900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(100)
        assertOpensMainScreen(splash)
    }

    @Test
    fun connectionCheckNeedsWifiCellularOrVpn() {
        // Turning CONNECTION_STATUS on makes the splash check the network before moving on.
        AppPrefs.Keys.CONNECTION_STATUS.setBoolean(true)
        val splash = launchSplash()
        val manager = splash.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setNetworkCapabilities(
            manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            }
        )
        // Sends the "admob-init" broadcast that the splash's receiver moves on from, without
        // waiting for anything else.
        splash.nextStuffAfterSplashPage.nextStepSplash()
        idleFor(0)
        assertOpensMainScreen(splash)

        val offline = launchSplash()
        // With the default network made inactive, the same broadcast must toast and leave the
        // splash unfinished.
        shadowOf(manager).setDefaultNetworkActive(false)
        offline.nextStuffAfterSplashPage.nextStepSplash()
        idleFor(0)
        assertEquals(app.getString(R.string.toast_check_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(offline).nextStartedActivity)
        assertFalse(offline.isFinishing)
    }
}
