/*
 * Fetches the advertise info from the remote data source and passes the prepared result to
 * HandleAdvertiseResponse.handle through collectEach.
 */
package app.splash

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity

import extensions.collectEach
import extensions.prepare

class FetchSplashInfo(private val activity: SplashActivity) {
    suspend fun run() {
        val splashInfo = activity.viewModel.value.sendAdvertiseInfoToServerUseCaseImpl.repository.remoteDataSource.fetchAdvertise()
        splashInfo.prepare().collectEach(HandleAdvertiseResponse(activity)::handle)
    }
}
