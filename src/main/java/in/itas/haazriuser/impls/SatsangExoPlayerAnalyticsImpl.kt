package `in`.itas.haazriuser.impls

import android.os.Bundle
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.video.VideoSize
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.UserApplication
import java.io.IOException

/**
 * Listener that turns a few player callbacks into analytics events. Only the seek, dropped-frame,
 * load, format, discontinuity, state and track callbacks send anything; every other override is
 * empty and ignores its callback. Each
 * sending method catches and discards any exception, so a failure while building or logging an
 * event never reaches whatever invoked the listener.
 */
class SatsangExoPlayerAnalyticsImpl : AnalyticsListener {
    override fun onAudioDecoderReleased(eventTime: AnalyticsListener.EventTime, text: String) {
        //TODO Left blank intentionally !
    }

    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            UserApplication.firebaseAnalytics.logEvent("player_seeked", p)
        } catch (e: Exception) {
        }
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format
    ) {
        //TODO Left blank intentionally !
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        //TODO Left blank intentionally !
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        exception: PlaybackException
    ) {
        //TODO Left blank intentionally !
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        //TODO Left blank intentionally !
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        //TODO Left blank intentionally !
    }

    override fun onPlaybackParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters
    ) {
        //TODO Left blank intentionally !
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        intValue: Int,
        firstLongValue: Long,
        secondLongValue: Long
    ) {
        //TODO Left blank intentionally !
    }

    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    /**
     * Logs droppedFrames as an Int under "dropped_frames". Unlike the other events carrying e and
     * i, no "buffered_duration" is sent here.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        try {
            val p = Bundle()
            // These two keys differ from every other event here, which store e under
            // "event_playback_time" and i under "current_playback_position". Anything reading
            // events across types must map both spellings.
            p.putLong("event_playback_pos", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_time", eventTime.currentPlaybackPositionMs)

            p.putInt("dropped_frames", droppedFrames)

            UserApplication.firebaseAnalytics.logEvent("video_frames_dropped", p)
        } catch (e: Exception) {
        }
    }

    override fun onMetadata(
        eventTime: AnalyticsListener.EventTime,
        metadata: Metadata
    ) {
        //TODO Left blank intentionally !
    }

    override fun onVideoDecoderReleased(eventTime: AnalyticsListener.EventTime, text: String) {
        //TODO Left blank intentionally !
    }

    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        //TODO Left blank intentionally !
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, size: VideoSize) {
        //TODO Left blank intentionally !
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        //TODO Left blank intentionally !
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        //TODO Left blank intentionally !
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, firstValue: Int, secondValue: Int) {
        //TODO Left blank intentionally !
    }

    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, isShuffleModeEnabled: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun onVideoFrameProcessingOffset(eventTime: AnalyticsListener.EventTime, longValue: Long, intValue: Int) {
        //TODO Left blank intentionally !
    }

    /**
     * Logs "player_load_error" with the error's messages, the load's byte and duration fields and
     * mediaLoadData.d, then records the exception itself with Crashlytics.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        try {

            val p = Bundle()
            p.putString("error_loc_msg", error.localizedMessage)
            p.putString("error_msg", error.message)
            // This is null when the error has no cause, and either message above may also be null.
            // The bundle then holds a null string under that key.
            p.putString("error_cause", error.cause?.message)

            p.putLong("bytes_loaded", loadEventInfo.bytesLoaded)
            p.putLong("load_duration", loadEventInfo.loadDurationMs)

            p.putInt("track_selection_reason", mediaLoadData.trackSelectionReason)

            UserApplication.firebaseAnalytics.logEvent("player_load_error", p)
            // This runs only after logEvent returns. If building or logging the bundle throws, the
            // catch below skips this step and the error is never recorded with Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(error)

        } catch (e: Exception) {
        }
    }

    /**
     * onDownstreamFormatChanged and onUpstreamDiscarded send an identical set of keys read from the same fields. Only the event name tells
     * "downstream_format_changed" apart from "upstream_discarded".
     */
    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        try {

            val p = Bundle()

            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            p.putInt("track_selection_reason", mediaLoadData.trackSelectionReason)

            UserApplication.firebaseAnalytics.logEvent("downstream_format_changed", p)

        } catch (e: Exception) {
        }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)

            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            // Same fields under the same key names as in onLoadError, so completed and failed loads can be
            // compared on bytes_loaded and load_duration.
            p.putLong("bytes_loaded", loadEventInfo.bytesLoaded)
            p.putLong("load_duration", loadEventInfo.loadDurationMs)

            p.putInt("track_selection_reason", mediaLoadData.trackSelectionReason)

            UserApplication.firebaseAnalytics.logEvent("load_completed", p)

        } catch (e: Exception) {
        }
    }

    override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)
            p.putInt("track_selection_reason", mediaLoadData.trackSelectionReason)

            UserApplication.firebaseAnalytics.logEvent("upstream_discarded", p)

        } catch (e: Exception) {
        }
    }

    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    /**
     * Same three timing keys as onSeekStarted, sent under "position_discontinuity" instead of "player_seeked".
     */
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            UserApplication.firebaseAnalytics.logEvent("position_discontinuity", p)
        } catch (e: Exception) {
        }
    }

    override fun onAudioDisabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        //TODO Left blank intentionally !
    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, positionInfo: Player.PositionInfo, otherPositionInfo: Player.PositionInfo, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playerState: Int) {
        try {
            val p = Bundle()
            // The integer state is logged as it comes, with no mapping to a name, so anyone
            // reading the event needs the player's state constants to interpret it.
            p.putInt("player_state", playerState)
            p.putBoolean("play_when_ready", playWhenReady)

            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            UserApplication.firebaseAnalytics.logEvent("player_state_changed", p)
        } catch (e: Exception) {
        }
    }

    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        //TODO Left blank intentionally !
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    /**
     * The tracks argument is not read. Only the three timing fields shared with the other events
     * are sent under "track_changed".
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        try {
            val p = Bundle()

            p.putLong("event_playback_time", eventTime.eventPlaybackPositionMs)
            p.putLong("current_playback_position", eventTime.currentPlaybackPositionMs)
            p.putLong("buffered_duration", eventTime.totalBufferedDurationMs)

            UserApplication.firebaseAnalytics.logEvent("track_changed", p)
        } catch (e: Exception) {
        }
    }
}
