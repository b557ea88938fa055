/*
 * Runs the splash info fetch and its response handling under a ten-second timeout and turns
 * failures into user feedback: connection, HTTP, I/O and IllegalStateException failures show the
 * unable-to-connect toast, timeouts are only logged, cancellation of the calling scope is
 * rethrown, and other errors are logged and swallowed.
 */
package app.splash

import android.util.Log
import android.widget.Toast

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import com.nabsivpn.vpnnabsi2023.R

import logging.ErrorLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import retrofit2.HttpException

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LaunchMainActivityContinuation(private val activity: SplashActivity) {
    suspend fun run() {

        try {
            // The 10000 ms limit covers the fetch and each handle call, but not the two-second
            // delayed step that handle only posts.
            val timeOut = 10000L
            withTimeout(timeOut) {
               FetchSplashInfo(activity).run()
            }
        } catch (e: UnknownHostException) {
            // A host name that cannot be resolved shows the unable-to-connect toast and ends the
            // run.
            Toast.makeText(
                activity,
                activity.getString(R.string.toast_unable_to_connect_to_server),
                Toast.LENGTH_LONG
            ).show()
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so this catch must stay
            // ahead of the rethrowing one below or timeouts would reach the caller; this branch
            // shows no toast and only logs under the activity's log tag.
            ErrorLogger.log(activity.logTag, "launchMainActivity", e, "lifecycleScope.launch sendAdvertiseInfo TimeoutCancellationException")
        } catch (e: SocketTimeoutException) {
            // A socket read timeout from the network layer is likewise only logged, not toasted.
            ErrorLogger.log(activity.logTag, "launchMainActivity", e, "lifecycleScope.launch sendAdvertiseInfo SocketTimeoutException")
        } catch (e: CancellationException) {
            // Cancellation of the calling scope, e.g. the activity destroyed, goes on to the caller.
            throw e
        } catch (e: Throwable) {
            // Reached for failures not caught above; every listed type gives the same
            // unable-to-connect toast, matched in order so the first matching branch wins.
            when (e) {
                is UnknownHostException -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                is HttpException -> {
                    // Retrofit's HttpException, thrown for a non-2xx HTTP response, gets the same
                    // toast.
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                is IOException -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                is SocketTimeoutException -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                is IllegalStateException -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                is SocketException -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }


                else -> {
                    // Any other failure is only logged and swallowed, and the caller resumes normally.
                    Log.e("fetchData 2", "else ...$e")
                }
            }
        }
    }
}
