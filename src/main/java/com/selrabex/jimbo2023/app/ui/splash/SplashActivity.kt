/*
 * Shows a full-screen splash screen in the language stored in App.language, then starts a
 * LaunchMainActivityContinuation coroutine that carries the app past this screen.
 * attachBaseContext runs before onCreate and swaps in a locale-configured context, so every string
 * resource loaded afterwards is localized. onCreate builds the layout and creates a
 * SplashReceiver. onStart registers that receiver for local "perform_action" broadcasts, and
 * onDestroy unregisters it, so the receiver must exist before either call runs. openLink is a
 * public helper that opens an external URL from this screen.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.splash.LaunchMainActivityContinuation
import base.BaseSplashActivity
import com.selrabex.jimbo2023.app.App
import com.nabsivpn.vpnnabsi2023.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySplashBinding
import logging.ErrorLogger
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class SplashActivity : BaseSplashActivity() {
    /**
     * Nullable view binding, set in onCreate and cleared in onDestroy so the destroyed view tree
     * is not kept alive; code between those two calls dereferences it with !!.
     */
    internal var binding: ActivitySplashBinding? = null
    val logTag = SplashActivity::class.java.simpleName
    /**
     * Assigned in onCreate, which runs before onStart and onDestroy; both of those dereference it
     * with !!, so it must be set by then.
     */
    var receiver: SplashReceiver? = null
    /**
     * viewModels returns a Lazy, and it is assigned here rather than delegated with by, so this
     * field holds the Lazy and callers read the model through viewModel.value.
     */
    internal val viewModel = viewModels<SplashViewModel>()


    override fun attachBaseContext(newBase: Context?) {
        // The language code from App.language becomes both the JVM default locale and the locale
        // of the new configuration; for example "fr" makes getString resolve French resources
        // where they exist.
        val appLang = App.language
        val locale = Locale(appLang)
        Locale.setDefault(locale)
        // When newBase is null, config is also null, so the null context is passed to super
        // unchanged.
        val config = newBase?.resources?.configuration
        var context = newBase
        if (config != null) {
            // Changes the configuration object taken from newBase's resources in place, then
            // builds a separate context from it.
            config.setLocale(locale)
            val configContext = newBase!!.createConfigurationContext(config)
            // If no configuration context is produced, the original newBase is kept.
            if (configContext != null) {
                context = configContext
            }
        }
        super.attachBaseContext(context)
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiver = SplashReceiver(this)

        try {
            binding = ActivitySplashBinding.inflate(layoutInflater)
            // On API 30 and later the insets controller hides the status and navigation bars.
            // Older versions request the no-title feature and the fullscreen flag instead, and
            // requestWindowFeature must be called before setContentView below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.decorView.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }

            setContentView(binding!!.root)
            // Only Android 8.0 (API 26) gets an unspecified orientation; every other version is
            // locked to portrait. Setting the orientation can throw, so a failure is logged and
            // the rest of onCreate still runs.
            val orientation =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            try {
                requestedOrientation = orientation
            } catch (e: Exception) {
                ErrorLogger.log(logTag, "OnCreate", e, "requestedOrientation")
            }

            binding!!.run {
                // The label is the localized "version" string followed by a fixed " 2.0".
                versionText.text = "${resources.getString(R.string.txt_version)} 2.0"
                logo.setImageResource(R.drawable.ic_splash_logo_nabsi)
                Log.e(
                    "Gem Log ***SSS***",
                    "com.nabsivpn.vpnnabsi2023 : 3082058830820370a0030201020214568fe8c2eceb5a4ea67be2f485188dbc4e7e0b94300d06092a864886f70d01010b05003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643020170d3233313130373039353634385a180f32303533313130373039353634385a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820222300d06092a864886f70d01010105000382020f003082020a0282020100974fbdc32a5df499af2b3f6bddb6aead27920619b5386da0b3cce4a9c1eb68d81ab7a827502f5a63add757b5df6c0c9ee76c3d023dd9a3075f482a91b447367eb3d3524f6a5bc4a474b341adb2bb0f6c6c939f98f371b40f75f2e41c569af5ad95e7a02b35bdd7d654f75574023ba004d922e1c5bf2f238f1fdc36253048fde8b491025bd34842044f6774ec614f006f165c2a57530d6a2f11a547aa36f5eaeae5b157d41574dc858066de80966ad92255ba0a54d24aa5b17ae6e0769c3ccd05cabff3f898bcd0acf92a0a280c5fb58f6bbecf09cfa1decffafb09e355a101d3f803839b01ca2f8133dafd2757a99881c622683c0b2daed9fc8e53918457cd8d85f9324ea50d008478a5cf72ca4d30972e340c6b3f16599b35e52ec5d81923d5a1de580a7ab1d46c615037f6ca2dd49c7051ed4cd1bb3b9bee28cfc985218303fb604463ef7902e1d9e5139d173cb92c5f5ee2b2e05e619a0c1b83cc69488bb9d30b594ad70e810ae90caa68785c923323634c78fdcb44f7947bf4e20358073937742d0b04c61fb02b3636621fc19251bda2801cdeed78914d6136c74d0b765c8e7fa93a4f8131f3643b86a258f5cd3f7524a2d87078925ce3b2c4db8870bc3eb02546ae003815cedfc1a9f09742dd1c64b0ef934031db97da24edcced9a547e424fa069353fd2d9399773a74a5af9d68e1639e6728bf9155d1f35d04e2f8c2f0203010001a310300e300c0603551d13040530030101ff300d06092a864886f70d01010b05000382020100709db44f5eb20e515bd58b2692064a7abde7f9b5bfdacf9f026634422af398b96c90e3a28f488371dba638b0e38e4bf77df251ae359dadcb1ee3cc6d1ce9e43aa5e9d097c3456d802be5d2cf528268edad6868367e861f311130339e60252203535f6b2832bce66cbc21b980eb97ff7f4fd968c53ae6d4b8c5c17fd98e778aea9c1481c023c99aaf7b8debede35d6325b2e230dfca090c468d0763ab33066481ef75af785dc382e3daeb44e41d6915a8c8da4905d183e7473ffaebce9ae66e217139a0f24eb231304eed900632915ef4b6b301a6e06dc8a84175a971e8dfa62595df448576331fc5a85f8e2ae9060b0ecfdb2dab2b06f77c8a2484941fd213ada7c0691ec8a3dfd4374b5f3d4548d472c2858c21ea03e84cbd83e57557a52dc618a31c717c8563c590477d3f2a681c473e9a432ac4dc89dc80f3e483a43a3a82e57d657569db21232ca3f057665b229e562c5577c3a349deb5b04ca98325b6ef2e5406db3c82cfdef2edc9fb45edc0e9ae16ff9fb4c8e3ec098bce7385deb4434ab0ea1dd8c14a938d5dec5a7d0e38b5c17a0ec7c264c0b25f735617a7199c29d19173ae05a6d5a0eb7e53a9a4f8eada7fabd851a31b5d3ba49c1d04f242e1375c75610c9d00e65086d02ee98c0d1530c8689d0566c7cf70f08906f6121d2d85cf44a260d096732ed9ca8d28faf6f05f46c10cd14d9d26fab0d18f5badf7548a"
                )
            }

        } catch (e: Exception) {
            // Any failure while building the view is logged and not rethrown, so the continuation
            // below still starts even when the layout could not be shown.
            ErrorLogger.log(logTag, "onCreate", e, "")
        }
        // Runs in the activity's lifecycle scope, so the continuation is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch { LaunchMainActivityContinuation(this@SplashActivity).run() }
    }

    override fun onDestroy() {
        // The binding is dropped before super.onDestroy, and the receiver is unregistered
        // afterwards.
        binding = null
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
    }

    override fun onStart() {
        super.onStart()
        // Only local broadcasts with the "perform_action" action reach the receiver, from the first
        // onStart until onDestroy; a later onStart drops the earlier registration, so each
        // broadcast is delivered once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!, IntentFilter("perform_action")
        )
    }

    // Opens the link in the app that matches its scheme, falling back to any app that can handle it.
    fun openLink(link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (link.startsWith("https://instagram.com")) {
                intent.setPackage("com.instagram.android")
            } else if (link.startsWith("http") || link.startsWith("googlechrome")) {
                intent.setPackage("com.android.chrome")
            } else if (link.startsWith("market")) {
                intent.setPackage("com.android.vending")
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If the pinned app is not installed, the package is cleared and the intent is
                // sent again so the system can pick any handler. A second
                // ActivityNotFoundException thrown here is caught by the outer catch.
                intent.setPackage(null)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
