package com.selrabex.jimbo2023.app

import android.app.Activity
import android.os.Looper
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Starts the app as Android does, from its launch intent, with Robolectric as the host:
 * `mvn test -Dtest=AppLauncher -Drobolectric.logging=stdout` (-Dseconds=N of the app's clock for
 * each activity, 12 unless set). Prints the app's log, each activity started, toasts and dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Follows the chain: each pass builds the activity the last one started, until one starts
        // none.
        while (intent != null) {
            println("Activity started: ${intent.component?.className}")
            // The intent must name a component, or the !! throws.
            val activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
            ).setup().get()
            if (activity is SplashActivity) println("Version text: ${activity.binding?.versionText?.text}")
            // Runs seconds × 10 steps of 100 ms on the main looper. The 20 ms sleeps let network
            // threads answer. With 12 that is 120 steps: 12 s of app time, about 2.4 s real.
            repeat(Integer.getInteger("seconds", 12) * 10) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
            ShadowDialog.getLatestDialog()?.let {
                println("Dialog: showing ${it.isShowing}, cancelable ${shadowOf(it).isCancelable}")
            }
            println("${activity.javaClass.simpleName} finishing: ${activity.isFinishing}")
            // Takes the next started intent off the queue. Null ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }
}
