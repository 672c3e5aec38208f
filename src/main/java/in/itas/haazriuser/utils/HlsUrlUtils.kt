/*
 * Declares a class with an empty companion object and no other members.
 */
package `in`.itas.haazriuser.utils

class HlsUrlUtils {

    companion object {

    }
}
