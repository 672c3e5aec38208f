package `in`.itas.haazriuser.utils

class VolumeUtils {

    companion object {

        const val DEFAULT_VOLUME = 1

    }
}
