/*
 * Returns the JVM's default time zone id, such as "Asia/Tehran".
 */
package utils

import java.util.TimeZone

object DeviceUtils {
    fun getTimeZoneId(): String = TimeZone.getDefault().id
}
