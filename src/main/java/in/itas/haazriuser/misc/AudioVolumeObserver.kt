package `in`.itas.haazriuser.misc

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerViewModel

/**
 * Watches the system settings for volume changes while registered; the view model unregisters
 * contentObserver when it is cleared.
 */
class AudioVolumeObserver(val context: Context) {
    var contentObserver: AudioVolumeContentObserver? = null

    fun register(listener: MultimediaPlayerViewModel) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val observer = AudioVolumeContentObserver(Handler(Looper.getMainLooper()), audioManager, listener)
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        contentObserver = observer
    }
}
