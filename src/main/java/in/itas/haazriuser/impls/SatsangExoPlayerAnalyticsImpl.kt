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
 * Listener that turns a few player callbacks into analytics events. Only B, N0, g0, h0, i0, j0,
 * o0, x0 and z0 send anything; every other override is empty and ignores its callback. Each
 * sending method catches and discards any exception, so a failure while building or logging an
 * event never reaches whatever invoked the listener.
 */
class SatsangExoPlayerAnalyticsImpl : AnalyticsListener {
    override fun A(
        eventTime: AnalyticsListener.EventTime,
        text: String
    ) {
        //TODO Left blank intentionally !
    }

    override fun A0() {
        //TODO Left blank intentionally !
    }

    override fun B(eventTime: AnalyticsListener.EventTime) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)

            UserApplication.firebaseAnalytics.logEvent(p, "player_seeked")
        } catch (e: Exception) {
        }
    }

    override fun B0(
        eventTime: AnalyticsListener.EventTime,
        format: Format
    ) {
        //TODO Left blank intentionally !
    }

    override fun C(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        //TODO Left blank intentionally !
    }

    override fun C0(
        value: Int,
        eventTime: AnalyticsListener.EventTime
    ) {
        //TODO Left blank intentionally !
    }

    override fun D() {
        //TODO Left blank intentionally !
    }

    override fun D0() {
        //TODO Left blank intentionally !
    }

    override fun E(
        eventTime: AnalyticsListener.EventTime,
        exception: PlaybackException
    ) {
        //TODO Left blank intentionally !
    }

    override fun E0() {
        //TODO Left blank intentionally !
    }

    override fun F(
        value: Int,
        eventTime: AnalyticsListener.EventTime
    ) {
        //TODO Left blank intentionally !
    }

    override fun F0() {
        //TODO Left blank intentionally !
    }

    override fun G(eventTime: AnalyticsListener.EventTime, error: Exception) {
        //TODO Left blank intentionally !
    }

    override fun G0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun H(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun H0(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun I(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun I0(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        //TODO Left blank intentionally !
    }

    override fun J(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters
    ) {
        //TODO Left blank intentionally !
    }

    override fun J0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun K(value: Int, eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun K0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun L(
        eventTime: AnalyticsListener.EventTime,
        intValue: Int,
        firstLongValue: Long,
        secondLongValue: Long
    ) {
        //TODO Left blank intentionally !
    }

    override fun L0(
        value: Int,
        eventTime: AnalyticsListener.EventTime
    ) {
        //TODO Left blank intentionally !
    }

    override fun M(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun M0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun N(eventTime: AnalyticsListener.EventTime, value: Int) {
        //TODO Left blank intentionally !
    }

    /**
     * Logs droppedFrames as an Int under "dropped_frames". Unlike the other events carrying e and
     * i, no "buffered_duration" is sent here.
     */
    override fun N0(eventTime: AnalyticsListener.EventTime, droppedFrames: Int) {
        try {
            val p = Bundle()
            // These two keys differ from every other event here, which store e under
            // "event_playback_time" and i under "current_playback_position". Anything reading
            // events across types must map both spellings.
            p.putLong("event_playback_pos", eventTime.e)
            p.putLong("current_playback_time", eventTime.i)

            p.putInt("dropped_frames", droppedFrames)

            UserApplication.firebaseAnalytics.logEvent(p, "video_frames_dropped")
        } catch (e: Exception) {
        }
    }

    override fun O(
        eventTime: AnalyticsListener.EventTime,
        metadata: Metadata
    ) {
        //TODO Left blank intentionally !
    }

    override fun O0() {
        //TODO Left blank intentionally !
    }

    override fun P() {
        //TODO Left blank intentionally !
    }

    override fun Q(eventTime: AnalyticsListener.EventTime, text: String) {
        //TODO Left blank intentionally !
    }

    override fun R(player: Player, events: AnalyticsListener.Events) {
        //TODO Left blank intentionally !
    }

    override fun S(eventTime: AnalyticsListener.EventTime, size: VideoSize) {
        //TODO Left blank intentionally !
    }

    override fun T(eventTime: AnalyticsListener.EventTime, format: Format) {
        //TODO Left blank intentionally !
    }

    override fun U(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun V(eventTime: AnalyticsListener.EventTime, text: String) {
        //TODO Left blank intentionally !
    }

    override fun W(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String
    ) {
        //TODO Left blank intentionally !
    }

    override fun X(eventTime: AnalyticsListener.EventTime, value: Any?) {
        //TODO Left blank intentionally !
    }

    override fun Y(eventTime: AnalyticsListener.EventTime, format: Format) {
        //TODO Left blank intentionally !
    }

    override fun Z(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        //TODO Left blank intentionally !
    }

    override fun a0() {
        //TODO Left blank intentionally !
    }

    override fun b0(eventTime: AnalyticsListener.EventTime, firstValue: Int, secondValue: Int) {
        //TODO Left blank intentionally !
    }

    override fun c0(eventTime: AnalyticsListener.EventTime, isShuffleModeEnabled: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun d0(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun e0() {
        //TODO Left blank intentionally !
    }

    override fun f0(eventTime: AnalyticsListener.EventTime, intValue: Int, longValue: Long) {
        //TODO Left blank intentionally !
    }

    /**
     * Logs "player_load_error" with the error's messages, the load's byte and duration fields and
     * mediaLoadData.d, then records the exception itself with Crashlytics.
     */
    override fun g0(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException
    ) {
        try {

            val p = Bundle()
            p.putString("error_loc_msg", error.localizedMessage)
            p.putString("error_msg", error.message)
            // This is null when the error has no cause, and either message above may also be null.
            // The bundle then holds a null string under that key.
            p.putString("error_cause", error.cause?.message)

            p.putLong("bytes_loaded", loadEventInfo.c)
            p.putLong("load_duration", loadEventInfo.b)

            p.putInt("track_selection_reason", mediaLoadData.d)

            UserApplication.firebaseAnalytics.logEvent(p, "player_load_error")
            // This runs only after logEvent returns. If building or logging the bundle throws, the
            // catch below skips this step and the error is never recorded with Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(error)

        } catch (e: Exception) {
        }
    }

    /**
     * h0 and j0 send an identical set of keys read from the same fields. Only the event name tells
     * "downstream_format_changed" apart from "upstream_discarded".
     */
    override fun h0(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        try {

            val p = Bundle()

            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)

            p.putInt("track_selection_reason", mediaLoadData.d)


            UserApplication.firebaseAnalytics.logEvent(p, "downstream_format_changed")

        } catch (e: Exception) {
        }
    }

    override fun i0(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)

            p.putLong("buffered_duration", eventTime.j)


            // Same fields under the same key names as in g0, so completed and failed loads can be
            // compared on bytes_loaded and load_duration.
            p.putLong("bytes_loaded", loadEventInfo.c)
            p.putLong("load_duration", loadEventInfo.b)

            p.putInt("track_selection_reason", mediaLoadData.d)


            UserApplication.firebaseAnalytics.logEvent(p, "load_completed")

        } catch (e: Exception) {
        }
    }

    override fun j0(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)
            p.putInt("track_selection_reason", mediaLoadData.d)

            UserApplication.firebaseAnalytics.logEvent(p, "upstream_discarded")

        } catch (e: Exception) {
        }
    }

    override fun k0(eventTime: AnalyticsListener.EventTime, flag: Boolean) {
        //TODO Left blank intentionally !
    }

    override fun l0() {
        //TODO Left blank intentionally !
    }

    override fun m0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun n0(eventTime: AnalyticsListener.EventTime, text: String) {
        //TODO Left blank intentionally !
    }

    /**
     * Same three timing keys as B, sent under "position_discontinuity" instead of "player_seeked".
     */
    override fun o0(eventTime: AnalyticsListener.EventTime) {
        try {

            val p = Bundle()
            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)

            UserApplication.firebaseAnalytics.logEvent(p, "position_discontinuity")
        } catch (e: Exception) {
        }
    }

    override fun p0(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        //TODO Left blank intentionally !
    }

    override fun q0() {
        //TODO Left blank intentionally !
    }

    override fun r0() {
        //TODO Left blank intentionally !
    }

    override fun s0(
        value: Int,
        positionInfo: Player.PositionInfo,
        otherPositionInfo: Player.PositionInfo,
        eventTime: AnalyticsListener.EventTime
    ) {
        //TODO Left blank intentionally !
    }

    override fun t0() {
        //TODO Left blank intentionally !
    }

    override fun u() {
        //TODO Left blank intentionally !
    }

    override fun u0() {
        //TODO Left blank intentionally !
    }

    override fun v() {
        //TODO Left blank intentionally !
    }

    override fun v0(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun w(eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun w0(value: Int, eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    override fun x() {
        //TODO Left blank intentionally !
    }

    override fun x0(playerState: Int, eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean) {
        try {
            val p = Bundle()
            // The integer state is logged as it comes, with no mapping to a name, so anyone
            // reading the event needs the player's state constants to interpret it.
            p.putInt("player_state", playerState)
            p.putBoolean("play_when_ready", playWhenReady)

            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)

            UserApplication.firebaseAnalytics.logEvent(p, "player_state_changed")
        } catch (e: Exception) {
        }
    }

    override fun y(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        //TODO Left blank intentionally !
    }

    override fun y0() {
        //TODO Left blank intentionally !
    }

    override fun z(value: Int, eventTime: AnalyticsListener.EventTime) {
        //TODO Left blank intentionally !
    }

    /**
     * The tracks argument is not read. Only the three timing fields shared with the other events
     * are sent under "track_changed".
     */
    override fun z0(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        try {
            val p = Bundle()

            p.putLong("event_playback_time", eventTime.e)
            p.putLong("current_playback_position", eventTime.i)
            p.putLong("buffered_duration", eventTime.j)

            UserApplication.firebaseAnalytics.logEvent(p, "track_changed")
        } catch (e: Exception) {
        }
    }
}
