/*
 * Exposes a public wrapper over a JNI function that returns a nullable string for a device id and
 * a timestamp.
 */
package `in`.itas.haazriuser.utils

class MiscUtils {

    fun lookupString(deviceId: String, timestamp: String): String? {
        return fetchString(deviceId, timestamp)
    }

    // Implemented in the native library
    private external fun fetchString(deviceId: String, timestamp: String): String?

}
