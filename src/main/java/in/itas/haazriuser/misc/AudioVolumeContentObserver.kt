/*
 * Watches for content changes and forwards changes in the music stream's volume to a listener. The
 * constructor records the starting volume. Each onChange call rereads the volume from the
 * AudioManager and calls onVolumeChanged only when it differs from the stored value, then keeps
 * the new value, so repeated callbacks at the same volume are dropped.
 */
package `in`.itas.haazriuser.misc

import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerViewModel

/**
 * The listener argument is stored as an OnAudioVolumeChangedListener, so MultimediaPlayerViewModel
 * must implement that interface.
 */
class AudioVolumeContentObserver(handler: Handler, audioManager: AudioManager, volumeListener: MultimediaPlayerViewModel?): ContentObserver(handler) {



    override fun deliverSelfNotifications(): Boolean {
        return super.deliverSelfNotifications()
    }

    private val audioManager: AudioManager? = audioManager
    private val volumeListener: OnAudioVolumeChangedListener?
    private var currentVolume: Int
    private val streamType: Int = AudioManager.STREAM_MUSIC


    init {
        // This baseline means the first callback notifies only if the volume has moved since
        // construction.
        currentVolume= audioManager.getStreamVolume(streamType)
        this.volumeListener=volumeListener
    }
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // If either the manager or the listener is null, the callback does nothing and the stored
        // volume stays as it was.
        if (audioManager==null){
            return
        }
        if (volumeListener==null){
            return
        }

        val maxVolume= audioManager.getStreamMaxVolume(streamType)
        // This local shadows the field. For example, with 5 stored and 7 read, the listener is
        // notified and 7 is kept; a later read of 7 notifies no one.
        val currentVolume= audioManager.getStreamVolume(streamType)
        var minVolume= 0
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            minVolume= audioManager.getStreamMinVolume(streamType)
        }
        // Notify only when the stream volume actually changed
        if (currentVolume!=this.currentVolume){
            this.currentVolume=currentVolume
            volumeListener.onVolumeChanged()
        }
    }

}
