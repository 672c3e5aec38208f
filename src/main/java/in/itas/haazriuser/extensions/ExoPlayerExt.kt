package `in`.itas.haazriuser.extensions

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * True if any track's sample MIME type contains "video", false if none does. Null when currentTrackGroups is
 * null.
 */
fun SimpleExoPlayer.hasVideoTrack(): Boolean? {
    val trackGroups: TrackGroupArray? = this.currentTrackGroups
    if (trackGroups != null) {
        for (i in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(i)
            for (j in 0 until trackGroup.length) {
                if (trackGroup.getFormat(j).sampleMimeType?.contains("video") == true) {
                    return true
                }
            }
        }
        return false
    }
    return null
}
