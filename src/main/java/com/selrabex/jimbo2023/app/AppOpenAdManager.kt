/*
 * Holds at most one loaded app-open ad. loadAd reads the ad unit from AppPrefs and asks the ad SDK
 * for an ad; on success it keeps the ad and broadcasts so the splash can show it.
 * AppOpenAdCallback later clears both fields.
 */
package com.selrabex.jimbo2023.app

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import prefs.AppPrefs

/**
 * Loads the app-open ad for the stored ad unit and tells the splash, through the local broadcast
 * "perform_action" / "open-app-loaded", once it has loaded.
 */
class AppOpenAdManager(private val context: Context) {
    /**
     * Set by a successful load and set back to null once the ad is dismissed or fails to show, so
     * isAdAvailable turns false again.
     */
    var appOpenAd: AppOpenAd? = null
    var isShowingAd = false

    fun isAdAvailable() = appOpenAd != null

    fun loadAd() {
        // With no ad unit stored, nothing is requested and no broadcast follows. AppPrefs.init
        // must have run first.
        val adUnit = AppPrefs.Keys.APP_OPEN_AD_UNIT.getString() ?: return
        AppOpenAd.load(context, adUnit, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                        Intent("perform_action").putExtra("action", "open-app-loaded")
                    )
                }

                // A failed load is only logged, so the splash never hears of an ad.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("AppOpenAdManager", loadAdError.message)
                }
            })
    }
}
