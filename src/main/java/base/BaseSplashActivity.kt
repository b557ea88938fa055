/*
 * Base for the splash screen: it starts loading the app-open ad as soon as the activity is
 * created, and it gives the activity's view models a factory that builds SplashViewModel from the
 * application and the advertise use case.
 */
package base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.splash.SplashViewModel
import usecase.SendAdvertiseInfoToServerUseCaseImpl

open class BaseSplashActivity : ComponentActivity() {
    val nextStuffAfterSplashPage by lazy { NextStuffAfterSplashPage(this) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { SplashViewModel(application, SendAdvertiseInfoToServerUseCaseImpl()) }
        }

    /**
     * The ad load runs after super.onCreate and is skipped when the application is not an App or
     * its ad manager is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as? App)?.appOpenAdManager?.loadAd()
    }
}
