/*
 * Checks that an answer marking the user as blocked makes the splash show a notice dialog that
 * cannot be cancelled. The dialog's title and cancel button are hidden, its frame is 90% of the
 * screen width, and the progress bar is gone.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.view.View
import android.widget.Button
import com.nabsivpn.vpnnabsi2023.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class BlockedUserTest : SplashTestBase() {
    @Test
    fun blockedUserGetsNoticeWhoseConfirmClosesTheSplash() {
        answer(200, isIranian = false, isBlocked = true)
        val splash = launchSplash()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_dialog_title).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_dialog_cancel).visibility)
        // For example, a 320-pixel-wide screen needs a frame 288 pixels wide.
        assertEquals(
            (splash.resources.displayMetrics.widthPixels * 0.9).toInt(),
            dialog.findViewById<View>(R.id.ll_dialog_frame).layoutParams.width
        )
        assertEquals(View.GONE, splash.binding!!.progressBar.visibility)
        // Three seconds later the splash still must not move on; only confirm closes it.
        idleFor(3000)
        assertNull(shadowOf(splash).nextStartedActivity)

        dialog.findViewById<Button>(R.id.btn_dialog_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(splash.isFinishing)
    }
}
