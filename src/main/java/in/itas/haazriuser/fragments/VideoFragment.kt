/*
 * Plays one media item from a URI passed in the fragment arguments, building an ExoPlayer in
 * onStart and releasing it in onStop. Starting playback is split: onStart prepares the source
 * without playing, and resumePlaybackIfReady starts it once the fragment is resumed and the player
 * reports STATE_READY, whichever happens last. onPause records whether the player was playing so
 * the next resume restores that; otherwise the auto-play argument decides. The fragment is its own
 * Player.Listener, toggling the progress bar and player view as playback state changes.
 */
package `in`.itas.haazriuser.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.FragmentVideoBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.utils.MediaSourceUtils

private const val PARAM_URI = "PARAM_URI"
/**
 * Auto-play key; resumePlaybackIfReady reads the same "param2" key as a literal.
 */
private const val PARAM_AUTO_PLAY = "param2"
/**
 * When true, the media source is created with caching enabled.
 */
private const val PARAM_IS_STREAM = "param3"

/**
 * A simple [Fragment] subclass.
 */
class VideoFragment : Fragment(), Player.Listener {

    private var binding: FragmentVideoBinding? = null
    private lateinit var mediaUri: String
    private var player: SimpleExoPlayer? = null
    /**
     * Null means nothing was recorded since the last release, so the auto-play argument decides;
     * otherwise it holds what onPause saw.
     */
    private var wasPlayingBeforePause: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing URI becomes an empty string, which onCreateView answers with an error
            // dialog.
            mediaUri = it.getString(PARAM_URI).orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_video, container, false)
            .apply { binding = FragmentVideoBinding.bind(this) }
            .also {
                if (mediaUri.isEmpty()) {
                    showCancellableDialog(message = "Invalid video url", closeOnCallback = true)
                }
            }
            .run { binding!!.root }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view outlives the view lifecycle; the player code uses binding?. and skips
        // view updates while it is null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Any player left from an earlier start is torn down before a new one is built.
        releasePlayer()
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Passing true with the audio attributes makes the player handle audio focus itself.
        player = SimpleExoPlayer.Builder(requireContext())
            .setTrackSelector(DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory()))
            .setAudioAttributes(audioAttributes, true)
            .build()
        binding?.playerView?.player = player
        player!!.addListener(this)
        try {
            // A null media source leaves the player with no media to play.
            MediaSourceUtils.createMediaSource(
                uri = Uri.parse(mediaUri),
                context = requireContext(),
                useCache = arguments?.getBoolean(PARAM_IS_STREAM, false) == true
            )?.also { mediaSource ->
                player!!.setMediaSource(mediaSource)
                // Since onStart runs before onResume, isResumed is false here and playWhenReady
                // starts false; resumePlaybackIfReady starts playback later. With no arguments,
                // the auto-play part defaults to true.
                player!!.prepare()
                // Auto play unless disabled by the arguments, and only while resumed
                player!!.setPlayWhenReady((arguments?.getBoolean(PARAM_AUTO_PLAY) ?: true) && isResumed)
            }
        } catch (e: Exception) {
            // Failures while parsing the URI or building the source are reported to Crashlytics
            // and leave the player idle.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    private fun releasePlayer() {
        // Resetting the saved state makes the next player fall back to the auto-play argument.
        wasPlayingBeforePause = null
        player?.stop()
        player?.removeListener(this)
        binding?.playerView?.player = null
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Saves the playing state before pausing so onResume can restore it; it stays null if
        // there is no player.
        wasPlayingBeforePause = player?.isPlaying
        if (player?.isPlaying == true) {
            player?.setPlayWhenReady(false)
        }
    }

    override fun onResume() {
        super.onResume()
        resumePlaybackIfReady()
    }

    private fun resumePlaybackIfReady() {
        if (
            isResumed
            && player?.playbackState == Player.STATE_READY
            && wasPlayingBeforePause ?: arguments?.getBoolean("param2") == true
        ) {
            player?.setPlayWhenReady(true)
        }
    }

    // Called when the player's playback state changes
    override fun onPlaybackStateChanged(playbackState: Int) {
        // The player view is made visible on every state change, not only on ready.
        binding?.playerView?.visibility = View.VISIBLE
        when(playbackState) {
            Player.STATE_BUFFERING -> {
                binding?.progressBar?.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                binding?.progressBar?.visibility = View.GONE
                binding?.playerView?.visibility = View.VISIBLE
                // Covers the case where the fragment resumed before the player became ready.
                resumePlaybackIfReady()
            }
        }
    }

    companion object
}
