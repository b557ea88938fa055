/*
 * Reacts to the advertise response on the splash screen: a failed status shows a toast; otherwise
 * it stores region flags in AppPrefs, then either shows a notice dialog whose confirm button
 * finishes the activity, or schedules the next splash step after two seconds.
 */
package app.splash

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import com.nabsivpn.vpnnabsi2023.R

import databinding.DialogNoticeBinding
import model.AdvertiseInfoResponse
import prefs.AppPrefs
import utils.DeviceUtils

class HandleAdvertiseResponse(private val activity: SplashActivity) {
    suspend fun handle(response: AdvertiseInfoResponse) {
        Log.e("sendAdvertiseInfo", "Response : $response")
        // Only 200 and 201 count as success; any other code shows the toast alone, so prefs stay
        // unchanged and the splash does not move on.
        if (response.code != 200 && response.code != 201) {
            Toast.makeText(
                activity,
                activity.getString(R.string.toast_unable_to_connect_to_server),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // A null isIranian leaves both prefs as they are; otherwise IS_IRANIAN_USER is true
            // only when the server says true and the time zone id is Asia/Tehran, e.g. server true
            // in Europe/Berlin gives false.
            response.isIranian?.let {  // isIranian from server
                AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.setBoolean(it)
                // isIranian from time zone and server
                if (DeviceUtils.getTimeZoneId() == "Asia/Tehran" && AppPrefs.Keys.IS_IRANIAN_USER_BY_SERVER.getBoolean()){
                    AppPrefs.Keys.IS_IRANIAN_USER.setBoolean(true)
                }else{
                    AppPrefs.Keys.IS_IRANIAN_USER.setBoolean(false)
                }
            }
            if (response.isBlocked == true){
                val dialog = Dialog(activity)
                dialog.window?.setDimAmount(0.4f)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val bindingDialog: DialogNoticeBinding =
                    DialogNoticeBinding.inflate(dialog.layoutInflater)
                // With cancel and outside touch disabled, confirm is the only way out of the
                // dialog.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                bindingDialog.tvDialogTitle.visibility = View.GONE
                bindingDialog.btnDialogCancel.visibility = View.GONE
                bindingDialog.btnDialogConfirm.setOnClickListener {
                    dialog.dismiss()
                    activity.finish()
                }
                val metrics = activity.resources.displayMetrics
                // The dialog frame takes 90% of the screen width, e.g. 1080 px wide gives 972 px.
                val width = (metrics.widthPixels * 0.90).toInt()
                dialog.setContentView(bindingDialog.root)
                val frameParams = bindingDialog.llDialogFrame.layoutParams
                frameParams.width = width
                bindingDialog.llDialogFrame.layoutParams = frameParams
                dialog.setCancelable(false)
                dialog.show()
                activity.binding!!.progressBar.visibility = View.GONE
            }else{
                    val mainHandler = Handler(Looper.getMainLooper())
                    // Posted to the main looper, so the delay runs outside the caller's ten-second
                    // timeout.
                    mainHandler.postDelayed({
                        activity.nextStuffAfterSplashPage.nextStepSplash()
                    }, 2000)
            }
        }
    }
}
