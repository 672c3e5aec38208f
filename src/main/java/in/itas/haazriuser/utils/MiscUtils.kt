package `in`.itas.haazriuser.utils

class MiscUtils {

    fun lookupString(param1: String, param2: String): String? {
        return fetchString(param1, param2)
    }

    // Implemented in the native library
    private external fun fetchString(param1: String, param2: String): String?

}
