/*
 * Runs a foreground service that plays a live HLS audio stream with ExoPlayer, hands it to a Cast
 * player whenever a cast session appears, and exposes whichever player is active through a media
 * session and a player notification. A start intent supplies the stream URL, and retryPlayback
 * then runs startPlayback, which requests audio focus, builds or reuses the ExoPlayer, sets the
 * HLS source and binds the session and notification. The player listener then drives the rest: it
 * retries when playback falls behind the live window, starts an HlsPlaylistPoller when the
 * playlist stalls, runs a server heartbeat while playing, and schedules a ten-minute stop when
 * idle or paused. The poller reports back through onUpdated, onTimedOut and onEnded, and state is
 * announced to the UI with local broadcasts. onCreate must run before anything else, because the
 * handlers and the pending intent are lateinit fields it fills.
 */
package `in`.itas.haazriuser.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.helper.HlsPlaylistPoller
import `in`.itas.haazriuser.impls.SatsangExoPlayerAnalyticsImpl
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.HeartbeatRequest
import `in`.itas.haazriuser.networking.pojos.HeartbeatResponse
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance is both the audio-focus listener and the poller's listener, so focus changes and
 * poll results both reach the same player state; bound clients reach it through MyBinder.
 */
class AudioPlayerService : Service(), AudioManager.OnAudioFocusChangeListener, HlsPlaylistPoller.PlayListUpdatedListener {
    companion object {

        /**
         * Moves playback from the local player to the cast player, continuing from the local
         * position.
         */
        private fun switchToCast(audioPlayerService: AudioPlayerService) {
            // The position is read before releasePlayers stops the local player; it is null when
            // no ExoPlayer exists, and then the cast starts at 0.
            val offset: Long? = audioPlayerService.exoPlayer?.currentPosition
            audioPlayerService.releasePlayers()

            // initCastPlayer returns false if building the cast player throws, and then no cast
            // playback is set up.
            if (audioPlayerService.initCastPlayer()) {
                audioPlayerService.initMediaSession(audioPlayerService.castPlayer!!)
                audioPlayerService.attachSessionPlayer(audioPlayerService.castPlayer!!)
                // The cast player takes over the stream where the local player left it.
                audioPlayerService.castPlayer!!.setMediaItem(MediaItem.Builder().setUri(audioPlayerService.streamUrl)
                    .setMimeType(MimeTypes.APPLICATION_M3U8).build(), offset ?: 0L)
                audioPlayerService.castPlayer!!.prepare()
                audioPlayerService.castPlayer!!.setPlayWhenReady(true)
            }

            // The broadcast reports the cast as available even when initCastPlayer failed.
            val intent = Intent("cast_available").also { it.putExtra("cast_status", true) }
            LocalBroadcastManager.getInstance(audioPlayerService).sendBroadcast(intent)
        }

        /**
         * Common restart path for the start intent, error recovery, focus regain and cast loss;
         * returns startPlayback's result, which is true only when focus was granted and the player
         * was prepared.
         */
        fun retryPlayback(audioPlayerService: AudioPlayerService): Boolean {
            FirebaseRemoteConfig.getInstance().getLong("end_offset")

            return audioPlayerService.startPlayback()
        }
    }

    /**
     * Sent as the "poll_status" extra of "poll_event" broadcasts. POLLING marks a stalled
     * playlist, POLLING_ENDED a poller timeout, STREAM_ENDED a poller end and STREAM_RESUMED a
     * playlist update; as an enum it is Serializable, so putExtra accepts it.
     */
    enum class PollStatus {
        POLLING,
        POLLING_ENDED,
        STREAM_ENDED,
        STREAM_RESUMED
    }

    /**
     * Created lazily by initCastPlayer and set to null in onDestroy; a non-null value whose
     * session is available makes it the active player.
     */
    var castPlayer: CastPlayer? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var mediaSession: MediaSessionCompat? = null
    private lateinit var pendingIntent: PendingIntent
    /**
     * Null means no resume is pending; focus loss records whether the player was playing, and
     * focus gain clears it after resuming.
     */
    private var wasPlayingBeforeFocusLoss: Boolean? = null
    /**
     * Carries only the delayed ten-minute stop tasks, so removeCallbacksAndMessages(null) on it
     * cancels any pending shutdown.
     */
    private lateinit var handler: Handler
    private var notificationManager: PlayerNotificationManager? = null
    val analyticsListener = SatsangExoPlayerAnalyticsImpl()

    private val sessionTag: String = "esatsang_session_tag"
    /**
     * Registered on the cast player in initCastPlayer, so cast session start and end switch
     * playback between devices.
     */
    private val sessionAvailabilityListener = object : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            switchToCast(this@AudioPlayerService)
        }

        // Playback restarts locally through a fresh source, with no seek to the position the cast
        // had reached.
        override fun onCastSessionUnavailable() {
            castPlayer?.stop()
            retryPlayback(this@AudioPlayerService)
            val intent = Intent("cast_available").also { it.putExtra("cast_status", false) }
            LocalBroadcastManager.getInstance(this@AudioPlayerService).sendBroadcast(intent)
        }

    }

    /**
     * Registered in startPlayback and unregistered in releasePlayers.
     */
    private val becomingNoisyReceiver: BroadcastReceiver = BecomingNoisyReceiver()

    /**
     * Holds the playlist poller started on a stalled playlist; onDestroy stops it and onUpdated
     * drops it.
     */
    var heartbeatPoller: HlsPlaylistPoller? = null
    /**
     * Refreshed on each timeline change; its media sequence is the reference the poller's updates
     * are compared with.
     */
    var hlsManifest: HlsManifest? = null
    /**
     * Set from the start intent and read by startPlayback and switchToCast.
     */
    var streamUrl: String? = null
    var exoPlayer: SimpleExoPlayer? = null

    val binder: MyBinder = MyBinder(this)
    var audioManager: AudioManager? = null
    var pendingOffset: Long? = null

    private val noisyIntentFilter: IntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    /**
     * Attached only to the ExoPlayer, added in startPlayback and removed in releasePlayers.
     */
    private val playerListener = object : Player.Listener {
        // Classifies the error: falling behind the live window is retried, a stalled playlist
        // starts polling, a playlist reset is retried and anything else stops the service.
        override fun onPlayerError(playbackError: PlaybackException) {
            val error = playbackError as ExoPlaybackException
            var shouldClearEverything = false
            val type: Int = error.type
            var isBehindLiveWindow: Boolean
            if (type == ExoPlaybackException.TYPE_SOURCE) {
                isBehindLiveWindow = false
                Assertions.checkState(type == ExoPlaybackException.TYPE_SOURCE)
                var sourceException: Throwable? = error.cause as IOException
                // Walks the cause chain, so a BehindLiveWindowException wrapped one level down is
                // found on the second pass.
                while (sourceException != null) {
                    if (sourceException is BehindLiveWindowException) {
                        isBehindLiveWindow = true
                        break
                    }
                    sourceException = sourceException.cause
                }
            } else
                isBehindLiveWindow = false

            // A new source starts again from the current live window, so a plain restart recovers
            // without logging the error.
            if (isBehindLiveWindow) {
                retryPlayback(this@AudioPlayerService)
                shouldClearEverything = false
            } else {
                // The playlist stopped advancing, so the stream is polled until new segments
                // appear.
                if (error.cause is HlsPlaylistTracker.PlaylistStuckException) {
                    broadcastPollStatus(PollStatus.POLLING)

                    // The poller is created only when the manifest, its media playlist and its
                    // base URI are all non-null; otherwise only the POLLING broadcast goes out.
                    hlsManifest?.let { playListManifest ->
                        playListManifest.mediaPlaylist?.let { playList ->
                            playList.baseUri?.let {
                                val poller = HlsPlaylistPoller()
                                heartbeatPoller = poller
                                var pollTime: Long? = null
                                hlsManifest?.mediaPlaylist?.let { mediaPlayList ->
                                    pollTime = mediaPlayList.mediaSequence
                                }
                                // restart the poller from a clean state on the current playlist
                                poller.stopPolling()
                                poller.listener = this@AudioPlayerService
                                poller.playlistUrl = it
                                // The media sequence is taken as the poller's starting point.
                                // onUpdated later compares the same field against the value the
                                // poller reports.
                                poller.pendingPollTime = pollTime
                                poller.disposables = CompositeDisposable()
                                // elapsedRealtime is a monotonic clock, so wall-clock changes
                                // don't shift this start time.
                                poller.lastStartTime = SystemClock.elapsedRealtime()
                                poller.scheduleNextPoll()
                            }
                        }
                    }
                } else if (error.cause is HlsPlaylistTracker.PlaylistResetException) {
                    retryPlayback(this@AudioPlayerService)
                } else if (error.cause is HttpDataSource.InvalidResponseCodeException) {
                    // An HTTP error status is not retried: the service shuts down.
                    shouldClearEverything = true
                    stopPlaybackService()
                } else {
                    shouldClearEverything = true
                    stopPlaybackService()
                }
                shouldClearEverything = true
            }
            // Fatal errors are logged to analytics and Crashlytics; anything the logging throws is
            // swallowed so reporting can't crash the listener.
            if (shouldClearEverything) {
                try {
                    val bundle = Bundle()
                    bundle.putString("error_loc_msg", error.localizedMessage)
                    bundle.putString("error_msg", error.message)
                    bundle.putInt("error_type", error.type)
                    bundle.putString("error_cause", error.cause?.message)
                    bundle.putLong("error_time", error.timestampMs)
                    UserApplication.firebaseAnalytics.logEvent("player_error", bundle)
                    FirebaseCrashlytics.getInstance().recordException(error)
                } catch (ex: Exception) {
                }
            }
        }

        // This callback fires for changes in both playWhenReady and playback state, so pausing
        // reaches the READY branch too.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                stopPlaybackService()

            }

            // Idle means nothing is loaded: the heartbeat stops, and the service ends after ten
            // minutes unless playback starts again and clears the handler.
            if (playbackState == Player.STATE_IDLE) {
                stopHeartbeat()
                handler.postDelayed({ stopPlaybackService() }, TimeUnit.MINUTES.toMillis(10))
            } else if (playbackState == Player.STATE_READY) {
                // When a cast session is available, playback is handed to switchToCast and the
                // local heartbeat logic is skipped.
                if (castPlayer != null && castPlayer!!.isCastSessionAvailable()) {
                    switchToCast(this@AudioPlayerService)
                    return
                }

                if (playWhenReady) {
                    // The lock and the flag ensure only one heartbeat loop runs; any queued tick
                    // is dropped before the new loop starts.
                    synchronized(this@AudioPlayerService) {
                        if (!heartbeatRunning) {
                            heartbeatRunning = true
                            heartbeatHandler.removeCallbacksAndMessages(null)
                            startHeartbeat()
                        }
                    }
                    // Playing again cancels any pending ten-minute stop.
                    handler.removeCallbacksAndMessages(null)

                } else {
                    // Ready but paused is treated like idle: no heartbeat, and a delayed stop.
                    stopHeartbeat()
                    handler.postDelayed({ stopPlaybackService() }, TimeUnit.MINUTES.toMillis(10))
                }
            }
        }

        // Keeps hlsManifest current; a manifest that isn't HLS sets it to null through the safe
        // cast.
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            this@AudioPlayerService.exoPlayer?.currentManifest?.let { manifest ->
                hlsManifest = manifest as? HlsManifest
            }
        }
    }

    /**
     * Points the notification at the player and gives it the session token, so the notification
     * uses the media session's controls.
     */
    private fun attachSessionPlayer(player: BasePlayer) {
        notificationManager?.setPlayer(player)
        mediaSession?.sessionToken?.let { notificationManager?.setMediaSessionToken(it) }
    }

    /**
     * Returns the cast player while its session is available, otherwise the ExoPlayer, which may
     * be null.
     */
    fun getActivePlayer(): BasePlayer? {
        return if (null != castPlayer && castPlayer!!.isCastSessionAvailable()) {
            castPlayer
        } else exoPlayer
    }

    /**
     * Synchronized and idempotent: an existing player returns true at once. A RuntimeException
     * while building one is recorded and reported as false, leaving castPlayer null.
     */
    @Synchronized
    private fun initCastPlayer(): Boolean {
        try {
            if (castPlayer == null) {
                castPlayer = CastPlayer(CastContext.getSharedInstance(applicationContext), DefaultMediaItemConverter()).apply {
                    setSessionAvailabilityListener(sessionAvailabilityListener)
                }
            }
        } catch (ex: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            return false
        }
        return true
    }

    /**
     * Builds the session and its fixed metadata once, and the connector once, then binds the given
     * player on every call, so switching players only rebinds.
     */
    private fun initMediaSession(player: BasePlayer) {
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(this, sessionTag)
            mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            val imageHD = "https://media.example/static/images/logo_transparent_bg.gif"
            val contentUri = Uri.parse(imageHD)

            val mediaMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "eSatsang Transmission")
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, contentUri.toString())
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "eSatsang Transmission")
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Example Artist")
                // The launcher icon is decoded as the artwork shown for the session.
                putBitmap(MediaMetadataCompat.METADATA_KEY_ART, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_circle))
            }

            mediaSession!!.setMetadata(mediaMetadata.build())
            mediaSession!!.isActive = true
            // Uses the pending intent from onCreate, so tapping the session opens the player
            // activity.
            mediaSession!!.setSessionActivity(pendingIntent)
        }

        if (mediaSessionConnector == null) {
            mediaSessionConnector = MediaSessionConnector(mediaSession!!).apply {
                // Every queue window gets the same fixed description, since the queue holds only
                // the one live stream.
                setQueueNavigator(object : TimelineQueueNavigator(mediaSession!!) {
                    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
                        val description: MediaDescriptionCompat = MediaDescriptionCompat.Builder()
                            .setMediaId("esatsang_stream_id")
                            .setTitle("Esatsang")
                            .setDescription("Esatsang transmission")
                            .build()
                        return description

                    }

                })
            }
        }

        mediaSessionConnector?.setPlayer(player)
    }

    private lateinit var heartbeatHandler: Handler
    /**
     * Guards the heartbeat loop: stopHeartbeat clears it, and a tick that runs after that sends
     * nothing.
     */
    private var heartbeatRunning = false

    /**
     * Both come from the start intent and are sent with every heartbeat.
     */
    private var entitlementName: String? = null
    private var streamEventId: String? = null

    fun stopHeartbeat() {
        heartbeatRunning = false
        heartbeatHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each tick reads the interval in seconds from remote config; zero or less ends the loop. With
     * a value of 30, a response whose code is not 1000, or a network failure, queues the next tick
     * 30000 ms later, and code 1000 stops the service.
     */
    fun startHeartbeat() {
        if (heartbeatRunning) {
            val freq = FirebaseRemoteConfig.getInstance().getLong("heartbeat_freq")

            if (freq <= 0) return

            Networking.getInstance().userService
                .recordHeartbeat(HeartbeatRequest(entitlementName, streamEventId))
                .enqueue(object : Callback<HeartbeatResponse> {
                    override fun onResponse(call: Call<HeartbeatResponse>, response: Response<HeartbeatResponse>) {
                        if (response.body()?.code == 1000) {
                            stopSelf()
                        } else {
                            heartbeatHandler.postDelayed(
                                { startHeartbeat() },
                                TimeUnit.SECONDS.toMillis(freq))
                        }
                    }

                    override fun onFailure(call: Call<HeartbeatResponse>, t: Throwable) {
                        heartbeatHandler.postDelayed(
                            { startHeartbeat() },
                            TimeUnit.SECONDS.toMillis(freq))
                    }
                })
        }
    }

    /**
     * Binding returns the same binder each time, giving clients the service instance itself.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * The order matters: the handler and pending intent must exist before anything uses them, and
     * startForeground with a placeholder notification comes early. The PlayerNotificationManager
     * reuses id 625 and the same channel, so its notification replaces the placeholder.
     */
    override fun onCreate() {
        super.onCreate()
        handler = Handler()

        // Notification channels exist only from Android O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("esatsang_player", getString(R.string.audio_playback_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(channel)
        }

        // Android 12 and later reject pending intents without a mutability flag; FLAG_IMMUTABLE
        // exists from API 23.
        val pendingFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE
        else
            0

        pendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, MultimediaPlayerActivity::class.java),
            pendingFlag)

        val builder = NotificationCompat.Builder(this, "esatsang_player")
            .setContentTitle("Esatsang Streaming")
            .setSmallIcon(R.mipmap.ic_launcher_circle)
            .setContentIntent(pendingIntent)

        startForeground(625, builder.build())

        NotificationUtil.createNotificationChannel(this, "esatsang_player",
            R.string.audio_playback_channel_name, 0,
            NotificationUtil.IMPORTANCE_LOW)

        notificationManager = PlayerNotificationManager.Builder(this,
            625, "esatsang_player")
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                // Dismissing the notification (its stop action) ends the service.
                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    stopPlaybackService()
                }

                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    // An ongoing player notification keeps the service in the foreground with the
                    // library's notification.
                    if (ongoing) startForeground(notificationId, notification)
                }

            })
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence {
                    return "Esatsang"
                }

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val intent = Intent(this@AudioPlayerService, MultimediaPlayerActivity::class.java)
                    return PendingIntent.getActivity(
                        this@AudioPlayerService, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        else
                            PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                override fun getCurrentContentText(player: Player): CharSequence {
                    return "Transmission"
                }

                // Returning null with no callback use means the notification shows no large icon.
                override fun getCurrentLargeIcon(player: Player,
                                                 callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                    return null
                }
            }).build()

        // A null AudioManager makes every startPlayback return false, because no focus can be
        // requested.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        initCastPlayer()

        heartbeatHandler = Handler()
    }

    /**
     * Tears down in order: session, focus, players, cast, poller, then the heartbeat and delayed
     * tasks.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaSession?.isActive = false
        mediaSession?.release()
        audioManager?.abandonAudioFocus(this)

        // releasePlayers only stops the ExoPlayer, so it is released separately here.
        releasePlayers()
        exoPlayer?.release()
        mediaSessionConnector?.setPlayer(null)
        notificationManager?.setPlayer(null)
        castPlayer?.stop()
        castPlayer?.setSessionAvailabilityListener(null)

        // the cast session is only ended when nothing is being cast
        if (castPlayer != null && !castPlayer!!.isCastSessionAvailable()) {
            castPlayer?.release()
        }
        castPlayer = null

        heartbeatPoller?.stopPolling()
        // No heartbeat or delayed stop outlives the service.
        stopHeartbeat()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Detaches the ExoPlayer from session, notification, listeners and the noisy receiver while
     * keeping the instance, which startPlayback reuses. unregisterReceiver throws
     * IllegalArgumentException when the receiver isn't registered, and that is swallowed.
     */
    private fun releasePlayers() {
        mediaSessionConnector?.setPlayer(null)
        notificationManager?.setPlayer(null)
        exoPlayer?.stop()
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.removeAnalyticsListener(analyticsListener)
        try {
            unregisterReceiver(becomingNoisyReceiver)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Requests focus, configures buffering and HTTP from remote config, sets a new HLS source and
     * starts playing, then binds the session and notification. Returns false without touching the
     * player when there is no AudioManager or focus is denied.
     */
    private fun startPlayback(): Boolean {
        var playbackStarted: Boolean = false
        pendingOffset = null
        // Starting playback cancels any pending delayed stop.
        handler.removeCallbacksAndMessages(null)
        val audioFocusRequestResult: Int? = audioManager?.requestAudioFocus(this@AudioPlayerService, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        if (audioFocusRequestResult != null) {
            if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                val sourceUri: Uri = Uri.parse(streamUrl)

                val loadControlBuilder = DefaultLoadControl.Builder()

                // Buffer sizes in milliseconds from remote config. setBufferDurationsMs throws
                // IllegalArgumentException unless max ≥ min ≥ bufferForPlayback ≥ 0 and min is at
                // least the default after-rebuffer value.
                val minBuffer = FirebaseRemoteConfig.getInstance().getLong("minBufferMs")
                val maxBuffer = FirebaseRemoteConfig.getInstance().getLong("maxBufferMs")

                val bufferForPlaybackDuration = FirebaseRemoteConfig.getInstance().getLong("bufferForPlaybackMs")

                val readTimeout = FirebaseRemoteConfig.getInstance().getLong("readTimeout")
                val connectTimeout = FirebaseRemoteConfig.getInstance().getLong("connectTimeout")

                // toInt keeps only the low 32 bits, so only values that fit an Int keep their
                // meaning.
                loadControlBuilder
                    .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(minBuffer.toInt(),
                        maxBuffer.toInt(),
                        bufferForPlaybackDuration.toInt(),
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                    .setPrioritizeTimeOverSizeThresholds(true)

                // The load control applies only when the player is first built; later calls reuse
                // it, so changed buffer settings take effect only in a new service instance.
                if (exoPlayer == null) {
                    val playerBuilder = SimpleExoPlayer.Builder(this)
                        .setTrackSelector(
                            DefaultTrackSelector(this,
                                AdaptiveTrackSelection.Factory())).setLoadControl(loadControlBuilder.build())
                        .build()

                    exoPlayer = playerBuilder
                }

                // Timeouts are in milliseconds from remote config, and a redirect between http and
                // https fails instead of being followed.
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setUserAgent("esatsang_db_android")
                    .setConnectTimeoutMs(connectTimeout.toInt())
                    .setReadTimeoutMs(readTimeout.toInt())
                    .setAllowCrossProtocolRedirects(false)

                val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(this, httpDataSourceFactory)

                exoPlayer!!.addListener(playerListener)
                exoPlayer!!.addAnalyticsListener(analyticsListener)

                // This is the MediaSource representing the media to be played.
                val audioSource = HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.Builder().setUri(sourceUri).build())

                // Prepare the player with the source.
                exoPlayer!!.setMediaSource(audioSource)
                exoPlayer!!.prepare()
                // Registered before playback starts, so unplugging headphones pauses playback from
                // the start.
                registerReceiver(becomingNoisyReceiver, noisyIntentFilter)
                exoPlayer!!.setPlayWhenReady(true)
                playbackStarted = true
            }
        }

        // The session and notification are bound only after a successful start, so a failed focus
        // request leaves them unchanged.
        if (playbackStarted) {
            initMediaSession(exoPlayer!!)
            attachSessionPlayer(exoPlayer!!)

            return true
        } else {
            return false
        }
    }

    private fun broadcastPollStatus(status: PollStatus) {
        val intent = Intent("poll_event").also { it.putExtra("poll_status", status) }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Compares the playlist's media sequence with the poller's value; for example, 100 against 105
     * restarts through startPlayback. Any other case, including a null manifest, restarts through
     * retryPlayback. Both paths drop the poller and broadcast STREAM_RESUMED.
     */
    override fun onUpdated(lastMediaSequence: Long) {
        var pollStatus = PollStatus.STREAM_RESUMED
        var pendingIntervalCutDone = false
        if (hlsManifest?.mediaPlaylist != null) {
            hlsManifest?.mediaPlaylist?.let { mediaPlayList ->
                if (mediaPlayList.mediaSequence < lastMediaSequence) {
                    heartbeatPoller = null
                    startPlayback()
                    broadcastPollStatus(pollStatus)
                    pendingIntervalCutDone = true
                }
            }
        }

        if (!pendingIntervalCutDone) {
            heartbeatPoller = null
            retryPlayback(this)
            broadcastPollStatus(pollStatus)
        }
    }

    /**
     * The heartbeat stops first so no tick fires after stopSelf, which leads to onDestroy.
     */
    fun stopPlaybackService() {
        stopHeartbeat()
        stopSelf()
    }

    /**
     * The poller gave up waiting for the playlist, so listeners are told and the service ends.
     */
    override fun onTimedOut() {
        broadcastPollStatus(PollStatus.POLLING_ENDED)
        stopPlaybackService()
    }

    override fun onEnded() {
        broadcastPollStatus(PollStatus.STREAM_ENDED)
        stopPlaybackService()
    }

    /**
     * Hands bound clients the service object itself, which works only for clients in the same
     * process.
     */
    class MyBinder(val audioPlayerService: AudioPlayerService) : Binder()

    /**
     * Playback restarts only when the incoming URL differs. If the current URL contains the new
     * one as a substring, for example a/b.m3u8?x against a/b.m3u8, nothing happens. The return
     * value is the default from Service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.getInt("stream_type", 0)
        intent?.extras?.getString("stream_url")?.let { streamUrl ->

            entitlementName = intent?.extras?.getString("stream_entitlement_name")
            streamEventId = intent?.extras?.getString("stream_event_id")

            val imageHD = "https://media.example/static/images/logo_transparent_bg.gif"

            val movieMetadata = com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, "eSatsang Transmission")
                putString(com.google.android.gms.cast.MediaMetadata.KEY_ALBUM_ARTIST, "Example Artist")
                addImage(WebImage(Uri.parse(imageHD)))
            }

            val mediaInfo = MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/vnd.apple.mpegurl")
                .setMetadata(movieMetadata)
                .build()

            val media: MediaItem = MediaItem.Builder()
                .build()

            if (this.streamUrl == null || !this.streamUrl!!.contains(streamUrl,
                    false)) {
                this.streamUrl = streamUrl
                // Existing listeners and the receiver are removed before restarting on the new
                // URL, so they aren't added twice.
                exoPlayer?.let { releasePlayers() }
                if (retryPlayback(this)) {
                    // "player_setup" tells the UI the player is ready; a failed start stops the
                    // service.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("player_setup"))
                } else {
                    stopPlaybackService()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Focus changes are handled only while nothing is cast: with no cast player, or with one whose
     * isCastSessionAvailable() is false.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // The player is stopped rather than paused, so regaining focus rebuilds the source at
            // the live edge. The ten-minute stop is cancelled if startPlayback runs first.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                if (castPlayer?.isCastSessionAvailable() != true) {
                    // The prior isPlaying result is saved so that a later gain resumes only if it
                    // was true.
                    wasPlayingBeforeFocusLoss = exoPlayer?.isPlaying
                    exoPlayer?.stop()

                    handler.postDelayed({ stopPlaybackService() }, TimeUnit.MINUTES.toMillis(10))
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Resumes only when no cast session is active and the player was playing when
                // focus was lost; the flag is then cleared so a later gain won't resume again.
                if (castPlayer?.isCastSessionAvailable() != true && wasPlayingBeforeFocusLoss != null && wasPlayingBeforeFocusLoss!!) {
                    retryPlayback(this@AudioPlayerService)
                    wasPlayingBeforeFocusLoss = null
                }
            }
        }
    }

    /**
     * An inner class, so it can reach the service's exoPlayer.
     */
    inner class BecomingNoisyReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Headphones unplugged: playback pauses instead of going to the speaker.
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                // Pausing leaves the player ready but not playing, which the listener treats as
                // paused: the heartbeat stops and a ten-minute stop is scheduled.
                exoPlayer?.setPlayWhenReady(false)
            }
        }
    }

}
