/*
 * Polls an HLS playlist until its media sequence moves past a known value, the stream ends or a
 * time limit runs out, and reports the outcome to a listener. Each fetch runs on the io scheduler
 * and its result is handled on the main thread. Before starting, a caller has to set playlistUrl,
 * listener, disposables and lastStartTime, and can set pendingPollTime. scheduleNextPoll starts
 * the first fetch at once and later fetches after the interval, and stopPolling resets all of that
 * state.
 */
package `in`.itas.haazriuser.helper

import android.os.Handler
import android.os.SystemClock
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.networking.Networking
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

class HlsPlaylistPoller {

    /**
     * This is in minutes and is read once, when the poller is built.
     */
    val maxPollTimeMinutes = FirebaseRemoteConfig.getInstance()
        .getLong("maxPlaylistPollTime")

    /**
     * Remote config gives seconds; for example, 10 becomes 10000 ms.
     */
    val pollIntervalMillis = TimeUnit.SECONDS.toMillis(
        FirebaseRemoteConfig.getInstance()
            .getLong("playlistPollInterval")
    )
    /**
     * The no-argument Handler binds to the looper of the thread that builds the poller, so that
     * thread must have one.
     */
    val handler = Handler()

    var listener: PlayListUpdatedListener? = null
    /**
     * This is the baseline media sequence; null counts as -1, so any sequence of 0 or more is an
     * update.
     */
    var pendingPollTime: Long? = null

    /**
     * This must be non-null for a fetch to run, and stopPolling sets it to null, so each new
     * session needs a fresh CompositeDisposable.
     */
    var disposables: CompositeDisposable? = null
    var lastStartTime = 0L
    /**
     * While idle is true, the next scheduleNextPoll fetches at once instead of waiting.
     */
    var idle = true
    var playlistUrl: String? = null

    fun startPolling() {
        // Offline polls skip the fetch but still go through scheduleNextPoll, so they count toward
        // the timeout.
        if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
            scheduleNextPoll()
        } else {
            // With null disposables, nothing is subscribed and no further poll is scheduled.
            disposables?.apply {
                add(
                    Single.create<Pair<PollState, Long>> {
                        it.onSuccess(fetchPlaylistState())
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Pair<PollState, Long>>() {
                            override fun onSuccess(t: Pair<PollState, Long>) {

                                when (t.first) {
                                    PollState.ENDED -> {
                                        listener?.onEnded()
                                        // The listener is called before stopPolling sets it to
                                        // null.
                                        stopPolling()
                                    }
                                    PollState.NOT_UPDATED -> {
                                        scheduleNextPoll()
                                    }
                                    PollState.UPDATED -> {
                                        listener?.onUpdated(t.second)
                                        stopPolling()
                                    }
                                    PollState.UNKNOWN -> {
                                        scheduleNextPoll()
                                    }
                                }
                            }

                            // An error, such as an overflowing sequence number thrown inside
                            // create, is retried like UNKNOWN.
                            override fun onError(e: Throwable) {
                                scheduleNextPoll()
                            }
                        })
                )
            }

        }
    }

    /**
     * Reads the playlist once: ended when it carries #EXT-X-ENDLIST, updated (with its media
     * sequence) when the sequence moved past pendingPollTime, unknown when it can't be read.
     */
    private fun fetchPlaylistState(): Pair<PollState, Long> {
        val url = playlistUrl ?: return PollState.UNKNOWN to 0L
        val playlist = try {
            Networking.getInstance().userService.fetchUrl(url).execute().body()
        } catch (e: IOException) {
            null
        } ?: return PollState.UNKNOWN to 0L
        // For example, "#EXT-X-MEDIA-SEQUENCE:42" gives 42.
        val sequence = Regex("#EXT-X-MEDIA-SEQUENCE:(\\d+)").find(playlist)?.groupValues?.get(1)?.toLong()
        return when {
            // ENDLIST is checked before the sequence, so an ended playlist is never reported as
            // updated.
            playlist.contains("#EXT-X-ENDLIST") -> PollState.ENDED to (sequence ?: 0L)
            sequence == null -> PollState.UNKNOWN to 0L
            // With pendingPollTime 41, sequence 42 gives UPDATED and sequence 41 gives
            // NOT_UPDATED.
            sequence > (pendingPollTime ?: -1L) -> PollState.UPDATED to sequence
            else -> PollState.NOT_UPDATED to sequence
        }
    }

    fun scheduleNextPoll() {
        val elapsed = SystemClock.elapsedRealtime() - lastStartTime
        // With maxPlaylistPollTime 5, polling may run for 300000 ms after lastStartTime.
        if (elapsed < TimeUnit.MINUTES.toMillis(maxPollTimeMinutes)) {
            if (!idle) {
                handler.postDelayed({ startPolling() }, pollIntervalMillis)
            } else {
                idle = false
                startPolling()
            }
        } else {
            listener?.onTimedOut()
            stopPolling()
        }
    }

    fun stopPolling() {
        // This drops every delayed poll that was posted.
        handler.removeCallbacksAndMessages(null)
        listener = null
        playlistUrl = null
        disposables?.dispose()
        disposables = null
        idle = true
    }

    interface PlayListUpdatedListener {
        fun onUpdated(lastFrameIndex: Long)
        fun onTimedOut()
        fun onEnded()
    }

    enum class PollState {
        ENDED, NOT_UPDATED, UPDATED, UNKNOWN
    }

}
