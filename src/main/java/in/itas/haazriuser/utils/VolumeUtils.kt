package `in`.itas.haazriuser.utils

class VolumeUtils {

    companion object {

        const val DEFAULT_VOLUME = 1

        /** The reason of a silenced stream that is muted or at zero volume (0 is do-not-disturb). */
        const val REASON_MUTED = 1

    }
}
