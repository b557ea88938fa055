/*
 * Checks what the splash shows on launch, in the language taken from App.language, and how
 * openLink picks the app for a link.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.nabsivpn.vpnnabsi2023.R
import com.selrabex.jimbo2023.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : SplashTestBase() {
    @Test
    fun launchShowsVersionAndLogoInAppLanguage() {
        // App.language is applied while the splash attaches, so it is reset right after launch to
        // keep other tests in English.
        App.language = "fa"
        val splash = launchSplash()
        App.language = "en"
        assertEquals("fa", splash.resources.configuration.locales[0].language)
        // Expects the version label, a space, then the version name, here 2.0.
        assertEquals("${splash.getString(R.string.txt_version)} 2.0", splash.binding!!.versionText.text)
        assertEquals(R.drawable.ic_splash_logo_nabsi, shadowOf(splash.binding!!.logo.drawable).createdFromResId)
    }

    @Test
    fun openLinkPicksAppByLinkAndFallsBack() {
        val splash = launchSplash()
        // Each link must go to its own app by package: Instagram links to Instagram, other web
        // links to Chrome, and market links to the Play Store.
        for ((link, pkg) in listOf(
            "https://instagram.com/x" to "com.instagram.android",
            "http://example.com" to "com.android.chrome",
            "market://details?id=x" to "com.android.vending"
        )) {
            splash.openLink(link)
            assertEquals(pkg, shadowOf(splash).nextStartedActivity.`package`)
        }
        // Only an app with no package named can open this link: the Play Store is not installed.
        shadowOf(app).checkActivities(true)
        // With checkActivities on, a start throws unless some activity resolves the intent, so the
        // package-bound attempt fails and the splash must retry without a package.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=y")), ResolveInfo()
        )
        splash.openLink("market://details?id=y")
        assertNull(shadowOf(splash).nextStartedActivity.`package`)
    }
}
