package `in`.itas.haazriuser

import android.os.Looper
import android.os.SystemClock
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment
import `in`.itas.haazriuser.helper.HlsPlaylistPoller
import `in`.itas.haazriuser.service.AudioPlayerService
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

class PlayerTest : AppTest() {

    @Test
    fun playerScreenShowsTheServicePlayerWhichBeatsUntilTheEnd() {
        signIn()
        val activity = launch(MultimediaPlayerActivity::class.java, MultimediaPlayerActivity.createIntent(app, 0,
            server.base() + "/live/morning/index.m3u8", "Morning Transmission", null)).get()
        val fragment = fragments(activity.supportFragmentManager).filterIsInstance<MultimediaPlayerFragment>().single()
        val field = MultimediaPlayerFragment::class.java.getDeclaredField("audioService").apply { isAccessible = true }
        await { field.get(fragment) != null && fragment.binding!!.playerView.player != null }
        val service = field.get(fragment) as AudioPlayerService
        assertSame(service.getActivePlayer(), fragment.binding!!.playerView.player)

        await { server.heartbeats.isNotEmpty() }
        server.data().getAsJsonObject("meta").addProperty("ACTIVE_SESSION", "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        await { shadowOf(service).isStoppedBySelf }
    }

    private fun poll(path: String, configure: HlsPlaylistPoller.() -> Unit = {}): String {
        var outcome = ""
        HlsPlaylistPoller().apply {
            disposables = CompositeDisposable()
            playlistUrl = server.base() + path
            lastStartTime = SystemClock.elapsedRealtime()
            listener = object : HlsPlaylistPoller.PlayListUpdatedListener {
                override fun onUpdated(lastFrameIndex: Long) { outcome = "updated" }
                override fun onTimedOut() { outcome = "timed out" }
                override fun onEnded() { outcome = "ended" }
            }
            configure()
            scheduleNextPoll()
        }
        await { outcome.isNotEmpty() }
        return outcome
    }

    @Test
    fun pollerReportsUpdatedEndedAndTimedOut() {
        signIn()
        assertEquals("updated", poll("/live/morning/index.m3u8"))
        assertEquals("ended", poll("/media/talk/index.m3u8"))
        assertEquals("timed out", poll("/live/morning/index.m3u8") {
            pendingPollTime = Long.MAX_VALUE
            lastStartTime = SystemClock.elapsedRealtime() - TimeUnit.MINUTES.toMillis(maxPollTimeMinutes) + 1
        })
        assertTrue(requests("live/morning/index.m3u8") >= 2)
    }
}
