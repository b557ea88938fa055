/*
 * Reacts to the splash screen's local broadcasts according to the "action" string extra:
 * "admob-init" moves on to MainActivity, and "open-app-loaded" may show an app-open ad. For
 * "admob-init", the CONNECTION_STATUS preference chooses between leaving at once and leaving only
 * when an active network with cellular, Wi-Fi or VPN transport exists; otherwise a toast asks the
 * user to check the connection. For "open-app-loaded", the App's appOpenAdManager shows a loaded
 * ad, or SplashAdFallback takes over when none is ready. The receiver holds the SplashActivity it
 * was built for and calls finish and startActivity on it directly.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.SplashAdFallback
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.AppOpenAdCallback
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.nabsivpn.vpnnabsi2023.R
import kotlinx.coroutines.launch
import prefs.AppPrefs
import android.util.Log
import logging.ErrorLogger

class SplashReceiver(private val activity: SplashActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Calling equals on the literal means a missing extra simply fails the test. Matching
        // ignores case, so "AdMob-Init" also matches.
        if ("admob-init".equals(intent.getStringExtra("action"), ignoreCase = true)) {

            // When this preference is false, no connectivity check is made before leaving.
            val checkConnection = AppPrefs.Keys.CONNECTION_STATUS.getBoolean()
            if (!checkConnection) {
                // go to main activity
                activity.finish()
                activity.startActivity(Intent(activity, MainActivity::class.java))

            } else {
                try {

                    // check if app device is connected to a network.
                    var canConnectToNetwork = false
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetwork is null when there is no default network; the flag then stays
                    // false and the toast is shown.
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        try {
                            // Any exception while reading capabilities is swallowed and leaves the
                            // flag false.
                            val cap = connectivityManager.getNetworkCapabilities(network)
                            assert(cap != null)
                            // Only these three transports count; a network reporting only
                            // Ethernet, for example, leaves the flag false and the user stays on
                            // the splash screen.
                            if (cap!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || cap.hasTransport(
                                    NetworkCapabilities.TRANSPORT_WIFI
                                ) || cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            ) {
                                canConnectToNetwork = true
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    if (canConnectToNetwork) {
                        activity.lifecycleScope.launch {
                            activity.finish()
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                        }
                    } else {
                        // Nothing here retries, so the splash screen stays until another broadcast
                        // arrives.
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.toast_check_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (ex: Exception) {
                    ErrorLogger.log(
                        activity.logTag,
                        "launchMainActivity",
                        ex,
                        ""
                    )
                }
            }
        } else if (intent.getStringExtra("action").equals("open-app-loaded", ignoreCase = true)) {
            val app = activity.application as? App
            // When the application is not an App, the ad step is skipped and the screen goes
            // straight to MainActivity.
            if (app == null) {
                // go to main activity
                activity.finish()
                activity.startActivity(Intent(activity, MainActivity::class.java))
                return
            }
            val fallback = SplashAdFallback(activity)
            // All four preferences must agree (ads enabled, not the first launch, an ad unit
            // stored, app-open ads active); otherwise this broadcast does nothing.
            if (AppPrefs.Keys.SHOW_ADMOB_ADS.getBoolean() && (
                        !AppPrefs.Keys.IS_FIRST_TIME_LAUNCH.getBoolean()
                        ) && AppPrefs.Keys.APP_OPEN_AD_UNIT.getString() != null && AppPrefs.Keys.APP_OPEN_ACTIVE.getBoolean()
            ) {
                val appOpenAdManager = app.appOpenAdManager
                if (appOpenAdManager != null) {
                    // While an ad is already on screen, a repeated broadcast is ignored.
                    if (appOpenAdManager.isShowingAd) {
                        return
                    }
                    if (!appOpenAdManager.isAdAvailable()) {
                        // With no ad loaded, the fallback continues as if an ad had finished
                        // showing.
                        fallback.onShowAdComplete()
                        return
                    }
                    Log.d(app.tag, "Will show ad.")
                    // The callback is attached before show, so dismissal or a display failure
                    // reaches both the manager and the fallback.
                    appOpenAdManager.appOpenAd!!.fullScreenContentCallback =
                        AppOpenAdCallback(
                            appOpenAdManager,
                            fallback
                        )
                    // The flag is set before show, so a second broadcast that arrives during the
                    // ad returns at the isShowingAd check.
                    appOpenAdManager.isShowingAd = true
                    appOpenAdManager.appOpenAd!!.show(activity)
                }
            }
        }
    }
}
