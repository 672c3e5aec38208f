/*
 * Holds the player screen's state as LiveData for the UI to observe. This covers one-shot
 * ConsumableEvent flags for satsang joined, stream start and stream end, a network-lost flag and a
 * volume warning string. The broadcast receiver and network callback turn outside signals into
 * these values, and onVolumeChanged recomputes the warning. The receiver, callback and
 * volumeObserver are registered elsewhere but released in onCleared, which needs
 * connectivityManager to be assigned first.
 */
package `in`.itas.haazriuser.activity.ui.multimediaplayer

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.misc.AudioVolumeObserver
import `in`.itas.haazriuser.misc.OnAudioVolumeChangedListener
import `in`.itas.haazriuser.utils.VolumeUtils
import io.reactivex.disposables.CompositeDisposable

class MultimediaPlayerViewModel(application: Application) : AndroidViewModel(application), OnAudioVolumeChangedListener {

    val generalEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    val satsangJoined = MutableLiveData<ConsumableEvent<Boolean>>()

    val streamStarted = MutableLiveData<ConsumableEvent<Boolean>>()

    val streamEnded = MutableLiveData<ConsumableEvent<Boolean>>()
    val stopEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    private val disposables = CompositeDisposable()

    /**
     * This is a plain Boolean rather than a ConsumableEvent, so the latest state is delivered
     * again to each new observer.
     */
    val networkLost = MutableLiveData<Boolean>()

    val volumeMessage = MutableLiveData<String?>()

    var volumeObserver: AudioVolumeObserver? = null

    /**
     * With no Looper argument, the Handler binds to the looper of the thread that creates the view
     * model.
     */
    val handler = Handler()


    lateinit var connectivityManager: ConnectivityManager
    val networkCallback = object: ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Recovery is reported only after three seconds. A loss that leaves no network at all
            // removes this pending post, so a quick drop after reconnecting does not end with
            // false.
            handler.postDelayed({
                networkLost.postValue(false)
            }, 3000L)

        }

        override fun onLost(network: Network) {

            // Losing one network while another is still available changes nothing.
            if (!BaseUtils.isNetworkAvailable(application)) {
                handler.removeCallbacksAndMessages(null)
                networkLost.postValue(true)
            }
        }
    }



    val receiver = object: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.hasExtra("esatsang_extras")) {
                // Each key is checked on its own, so one broadcast can post several events. A
                // missing value counts as empty and posts nothing.
                val bundle = intent.getBundleExtra("esatsang_extras") as Bundle
                if ((bundle.getString("GH_IN_SATSANG") ?: "") == "TRUE") satsangJoined.postValue(ConsumableEvent(true))

                val streamStatus = bundle.getString("STREAM_STATUS") ?: ""
                if (streamStatus == "START") streamStarted.postValue(ConsumableEvent(true))

                if ((bundle.getString("EOT") ?: "") == "TRUE") streamEnded.postValue(ConsumableEvent(true))
            }
        }
    }


    override fun onVolumeChanged() {
        updateVolumeWarning()
    }

    private fun updateVolumeWarning() {
        val context = getApplication<Application>()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // first: whether sound is blocked, second: reason (0 for DND, 1 for muted)
        val muteState: Pair<Boolean, Int?> = run {
            // On API 23 and up, a muted music stream takes priority over DND, and DND counts when
            // the filter is alarms, none or priority. Below 23, only a music volume of zero is
            // detected.
            if (Build.VERSION.SDK_INT >= 23) {
                if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                    return@run Pair(true, 1)
                }
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val interruptionFilter = notificationManager.currentInterruptionFilter
                if (interruptionFilter in arrayOf(
                        NotificationManager.INTERRUPTION_FILTER_ALARMS,
                        NotificationManager.INTERRUPTION_FILTER_NONE,
                        NotificationManager.INTERRUPTION_FILTER_PRIORITY
                    )
                ) {
                    return@run Pair(true, 0)
                }
            }
            // Example: volume 0 with no mute and no DND gives (true, 1), while any volume above 0
            // gives (false, null).
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) Pair(true, 1)
            else Pair(false, null)
        }

        if (muteState.first) {
            // Every branch that yields true also sets a reason, so this unwrap does not throw.
            val reason = muteState.second!!
            if (reason == 0) {
                // setValue has to be called on the main thread, unlike the postValue calls the
                // callbacks use.
                volumeMessage.setValue(
                    "Your device is in Do Not Disturb (DND) mode. You may not be able to hear because of the same"
                )
            } else if (reason == VolumeUtils.REASON_MUTED) {
                volumeMessage.setValue("Device is muted. Please increase volume to hear")
            }
        }
        else {
            volumeMessage.setValue(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any subscriptions held in disposables before the listeners are released.
        if (!disposables.isDisposed) disposables.dispose()

        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(receiver)
        connectivityManager.unregisterNetworkCallback(networkCallback)

        // Unregisters the content observer through the context it was registered with, then clears
        // it so a repeated call does nothing.
        volumeObserver?.let {
            it.contentObserver?.let { observer ->
                it.context.contentResolver.unregisterContentObserver(observer)
                it.contentObserver = null
            }
        }
        volumeObserver = null
    }
}
