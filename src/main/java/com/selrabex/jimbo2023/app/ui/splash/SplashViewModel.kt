/*
 * Holds the Application and a SendAdvertiseInfoToServerUseCaseImpl for the splash screen, exposing
 * the use case as a property and adding no logic.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import usecase.SendAdvertiseInfoToServerUseCaseImpl

class SplashViewModel(
    application: Application,
    val sendAdvertiseInfoToServerUseCaseImpl: SendAdvertiseInfoToServerUseCaseImpl
) : AndroidViewModel(application)
