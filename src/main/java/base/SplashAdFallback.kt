package base

import android.app.Activity
import android.content.Intent
import com.selrabex.jimbo2023.app.ui.home.MainActivity

class SplashAdFallback(private val activity: Activity) {
    /** Runs when the app-open ad is over, or none was ready: on to the main screen. */
    fun onShowAdComplete() {
        // The splash is finished, so Back from the main screen won't return to it.
        activity.finish()
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
