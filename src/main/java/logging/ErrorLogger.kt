/*
 * Writes an error to Logcat as "method: message" with its stack trace.
 */
package logging

import android.util.Log

object ErrorLogger {
    fun log(tag: String, method: String, e: Throwable, message: String) {
        Log.e(tag, "$method: $message", e)
    }
}
