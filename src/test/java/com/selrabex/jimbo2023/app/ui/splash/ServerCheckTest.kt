/*
 * Checks what the splash does with the server's answer: which codes store the flags, how the time
 * zone decides IS_IRANIAN_USER, and that failures show the unable-to-connect toast while a timeout
 * is only logged.
 */
package com.selrabex.jimbo2023.app.ui.splash

import com.nabsivpn.vpnnabsi2023.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import java.util.TimeZone

class ServerCheckTest : SplashTestBase() {
    /**
     * Saved when the test class is built and restored after each test, because the tests change
     * the JVM-wide default.
     */
    private val timeZone = TimeZone.getDefault()

    @After
    fun restoreTimeZone() = TimeZone.setDefault(timeZone)

    private fun unableToConnectToast() = app.getString(R.string.toast_unable_to_connect_to_server)

    @Test
    fun launchStoresTheServersAnswer() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"))
        answer(200, isIranian = true, isBlocked = false)
        launchSplash()
        // With the Tehran zone and isIranian true, both flags must become true, and the request
        // must go to /advertise.
        idleUntil { AppPrefs.Keys.IS_IRANIAN_USER.getBoolean() }
        assertTrue(AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.getBoolean())
        assertEquals("/advertise", server.takeRequest().path)
    }

    @Test
    fun userOutsideTehranIsNotIranian() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        AppPrefs.Keys.IS_IRANIAN_USER.setBoolean(true)
        // Code 201 also counts as a good answer: the server flag is stored, yet the Berlin zone
        // clears the IS_IRANIAN_USER that was set beforehand.
        answer(201, isIranian = true, isBlocked = false)
        launchSplash()
        idleUntil { AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.getBoolean() }
        assertFalse(AppPrefs.Keys.IS_IRANIAN_USER.getBoolean())
    }

    @Test
    fun otherCodeShowsToastAndKeepsFlags() {
        // Code 500 is only in the body, since the HTTP status stays 200; the splash must still
        // toast and leave IS_IRANIAN_USER_BY_SERVER false.
        answer(500, isIranian = true, isBlocked = false)
        launchSplash()
        idleUntil { ShadowToast.getTextOfLatestToast() == unableToConnectToast() }
        assertFalse(AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.getBoolean())
    }

    @Test
    fun refusedConnectionShowsToast() {
        // With the server shut down the connection is refused, which must give the same toast.
        server.shutdown()
        launchSplash()
        idleUntil { ShadowToast.getTextOfLatestToast() == unableToConnectToast() }
    }

    @Test
    fun timeOutIsOnlyLogged() {
        // NO_RESPONSE keeps the request hanging. After 10 seconds of the main looper's clock, the
        // splash must log a TimeoutCancellationException under its logTag and show no toast.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val splash = launchSplash()
        idleFor(10_000)
        idleUntil {
            ShadowLog.getLogsForTag(splash.logTag).any { "TimeoutCancellationException" in it.msg }
        }
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
