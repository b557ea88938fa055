package base

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NextStuffAfterSplashPage(private val context: Context) {
    /** Tells the splash's receiver to move on to the main screen. */
    fun nextStepSplash() {
        // This reaches only receivers registered with LocalBroadcastManager in this process. With
        // none registered, nothing happens.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("perform_action").putExtra("action", "admob-init")
        )
    }
}
