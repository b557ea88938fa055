/*
 * Shared setup for the splash tests. Each test gets a fresh MockWebServer, points RemoteDataSource
 * at it before the splash is built, and queues JSON answers. It then launches the splash from the
 * launch intent and drives the main looper, whose clock moves only when a test advances it.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.os.Looper
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.RemoteDataSource
import java.time.Duration

/** Launches the splash from the app's launch intent against a MockWebServer as the app's server. */
@RunWith(RobolectricTestRunner::class)
abstract class SplashTestBase {
    @get:Rule
    val server = MockWebServer()
    val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun pointAtServer() {
        // Must run before launchSplash, since serverUrl is read when the data source is built.
        RemoteDataSource.serverUrl = server.url("/").toString()
    }

    /**
     * Null flags become JSON null. For example, answer(200, null, true) sends
     * {"code":200,"isIranian":null,"isBlocked":true}.
     */
    fun answer(code: Int, isIranian: Boolean?, isBlocked: Boolean?) = server.enqueue(
        MockResponse().setBody("""{"code":$code,"isIranian":$isIranian,"isBlocked":$isBlocked}""")
    )

    fun launchSplash(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper, while answers arrive on OkHttp's threads, until [done]. */
    fun idleUntil(done: () -> Boolean) {
        // Up to 500 rounds with a 10 ms sleep in each, about five seconds of real time, before the
        // test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("the splash never got there")
    }

    /**
     * Moves the looper's clock forward without sleeping; idleFor(0) runs only the tasks already
     * due.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun assertOpensMainScreen(splash: SplashActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
