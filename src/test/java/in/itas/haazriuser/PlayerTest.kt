/*
 * Robolectric tests for the audio player service across its lifecycle. play signs in, opens the
 * player screen for the morning HLS stream and takes the bound AudioPlayerService from the
 * fragment's private audioService field, returning only once ExoPlayer is playing. The tests then
 * drive that service through audio focus changes, the home screen's mini player, stopping after
 * the session changes, and polling of a stuck playlist. stuck injects a PlaylistStuckException
 * into the service's private player listener and collects the PollStatus values broadcast locally
 * on poll_event, in arrival order. until steps the main looper's clock for conditions that depend
 * on scheduled work.
 */
package `in`.itas.haazriuser

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment
import `in`.itas.haazriuser.service.AudioPlayerService
import `in`.itas.haazriuser.service.AudioPlayerService.PollStatus
import `in`.itas.haazriuser.ui.home.HomeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PlayerTest : AppTest() {
    /**
     * Rebuilt from server.base() on each read, so it follows the test server's current address.
     */
    private val stream get() = server.base() + "/live/morning/index.m3u8"

    /** The member opens the morning transmission: the player screen starts and binds the audio service. */
    private fun play(): AudioPlayerService {
        signIn()
        val activity = launch(MultimediaPlayerActivity::class.java, MultimediaPlayerActivity.createIntent(app, 0, stream, "Morning Transmission", null)).get()
        val fragment = fragments(activity.supportFragmentManager).filterIsInstance<MultimediaPlayerFragment>().single()
        val field = MultimediaPlayerFragment::class.java.getDeclaredField("audioService").apply { isAccessible = true }
        // Both the binding and the player view's player must be set before the identity check
        // below; reading the field earlier can give null.
        await { field.get(fragment) != null && fragment.binding!!.playerView.player != null }
        val service = field.get(fragment) as AudioPlayerService
        // The screen must show the service's own player instance, so playback survives the screen
        // because the service holds it.
        assertSame(service.getActivePlayer(), fragment.binding!!.playerView.player)
        await { service.exoPlayer?.isPlaying == true }
        return service
    }

    /** Runs the clock on in steps until the condition holds. */
    private fun until(step: Duration, condition: () -> Boolean) {
        // At most 200 rounds. With a 5 s step that is 1000 s of looper time before one last await
        // decides.
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // Real time also passes between clock steps, letting work off the main looper catch
            // up.
            Thread.sleep(30)
        }
        await(1, condition)
    }

    @Test
    fun playerScreenShowsTheServicePlayerWhichBeatsUntilTheEnd() {
        val service = play()
        // A call takes the audio focus and gives it back: the stream stops, then plays again.
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        await { service.exoPlayer?.isPlaying == false }
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        await { service.exoPlayer?.isPlaying == true }
        // A heartbeat must already have reached the server, so the heartbeat work is known to be
        // running before ACTIVE_SESSION changes.
        await { server.heartbeats.isNotEmpty() }
        server.data().getAsJsonObject("meta").addProperty("ACTIVE_SESSION", "")
        // Advancing the looper 31 s lets scheduled heartbeat work run against the changed session,
        // after which the service is expected to stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        await { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun miniPlayerShowsWhileTheServicePlaysAndTheServiceStopsTenMinutesAfterAPause() {
        val service = play()
        val home = fragments(launch(MainActivity::class.java).get().supportFragmentManager).filterIsInstance<HomeFragment>().single()
        fun shown(id: Int) = home.view?.findViewById<View>(id)?.isShown == true
        // The pause and stop buttons being shown means the mini player appears while the service
        // is playing.
        await { shown(R.id.exo_pause) && shown(R.id.exo_stop) }
        home.requireView().findViewById<View>(R.id.exo_pause).performClick()
        await { shown(R.id.exo_play) && !shown(R.id.exo_pause) }
        // Nine minutes then one more pins the idle timeout from both sides: the service still runs
        // after nine minutes paused and has stopped itself by ten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertFalse(shadowOf(service).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        await { shadowOf(service).isStoppedBySelf && !shown(R.id.exo_play) }
    }

    /**
     * A playlist that stops moving makes the player fail with PlaylistStuckException. The host's player does not
     * advance its position (no audio device), so the failure is handed to the service's listener as the player would.
     */
    private fun stuck(service: AudioPlayerService): List<PollStatus> {
        val statuses = ArrayList<PollStatus>()
        // Registered before the error is injected so that no broadcast is missed. Each call adds a
        // new receiver with its own list.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { statuses.add(intent.getSerializableExtra("poll_status") as PollStatus) }
        }, IntentFilter("poll_event"))
        val listener = AudioPlayerService::class.java.getDeclaredField("playerListener").apply { isAccessible = true }.get(service) as Player.Listener
        // The stuck exception is wrapped as a source error, the form in which ExoPlayer hands load
        // failures to a Player.Listener.
        listener.onPlayerError(ExoPlaybackException.createForSource(HlsPlaylistTracker.PlaylistStuckException(Uri.parse(stream)), PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
        return statuses
    }

    @Test
    fun aStuckPlaylistIsPolledUntilItMovesOnOrEnds() {
        val service = play()
        val resumed = stuck(service)
        // The first status must be POLLING: the service starts polling the playlist instead of
        // giving up at once.
        await { resumed.firstOrNull() == PollStatus.POLLING }
        // Wall-clock time as well as looper time is allowed to pass before polling is expected to
        // see the stream resume.
        Thread.sleep(2100)
        until(Duration.ofSeconds(5)) { PollStatus.STREAM_RESUMED in resumed }
        await { service.exoPlayer?.isPlaying == true }

        // With ACTIVE_SESSION changed before a second stall, the next poll must report
        // STREAM_ENDED and the service must stop itself, not resume.
        server.data().getAsJsonObject("meta").addProperty("ACTIVE_SESSION", "")
        val ended = stuck(service)
        await { PollStatus.STREAM_ENDED in ended && shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun aPlaylistStuckPastThePollTimeStopsTheService() {
        // With a poll time of zero the limit is already reached, so the statuses must be exactly
        // POLLING then POLLING_ENDED.
        remoteConfig("maxPlaylistPollTime" to 0)
        val service = play()
        val statuses = stuck(service)
        await { statuses == listOf(PollStatus.POLLING, PollStatus.POLLING_ENDED) && shadowOf(service).isStoppedBySelf }
        // The count covers every playlist request, including those made when playback started.
        assertTrue(requests("live/morning/index.m3u8") > 0)
    }
}
