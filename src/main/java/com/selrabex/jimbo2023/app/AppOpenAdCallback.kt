package com.selrabex.jimbo2023.app

import base.SplashAdFallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Once the app-open ad is closed or can't show, the ad is spent and the splash moves on. */
class AppOpenAdCallback(
    private val appOpenAdManager: AppOpenAdManager,
    private val fallback: SplashAdFallback
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = onAdDone()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDone()

    /**
     * Clearing the ad makes isAdAvailable false, so a spent ad is never shown twice. Both flags
     * are reset before the splash moves on.
     */
    private fun onAdDone() {
        appOpenAdManager.appOpenAd = null
        appOpenAdManager.isShowingAd = false
        fallback.onShowAdComplete()
    }
}
