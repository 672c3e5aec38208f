package `in`.itas.haazriuser.utils

/**
 * Declares a class with an empty companion object and no other members.
 */
class PicassoUtils {

    companion object {

    }
}
