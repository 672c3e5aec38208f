package `in`.itas.haazriuser.extensions

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * True if any track's sample MIME type contains "video", false if none does. Null when currentTrackGroups is
 * null.
 */
fun SimpleExoPlayer.hasVideoTrack(): Boolean? {
    val mappedTrackInfo: TrackGroupArray? = this.currentTrackGroups
    if (mappedTrackInfo != null) {
        for (i in 0 until mappedTrackInfo.length) {
            val trackGroupArray = mappedTrackInfo.get(i)
            for (j in 0 until trackGroupArray.length) {
                if (trackGroupArray.getFormat(j).sampleMimeType?.contains("video") == true) {
                    return true
                }
            }
        }
        return false
    }
    return null
}
