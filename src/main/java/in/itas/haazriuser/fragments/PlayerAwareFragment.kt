/*
 * Gives subclasses a shared layout whose audio controls drive the bound AudioPlayerService. The
 * fragment binds to the service in onStart without creating it. When the connection arrives, it
 * registers itself as a listener on the service's exoPlayer and shows or hides the control row to
 * match the player's state. Pause stores a timestamp in pendingOffset, and play reads it to choose
 * between resuming and AudioPlayerService.retryPlayback. Subclasses add their content through
 * setupPlayerLayout, which runs at the end of onViewCreated, and onStop unbinds and detaches the
 * listener.
 */
package `in`.itas.haazriuser.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.Player
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.TvMainActivity
import `in`.itas.haazriuser.databinding.PlayerAwareLayoutBinding
import `in`.itas.haazriuser.service.AudioPlayerService
import java.util.concurrent.TimeUnit

abstract class PlayerAwareFragment : Fragment(), Player.Listener {

    /**
     * Non-null only between onServiceConnected and detachPlayer; while it is null, every button
     * handler does nothing.
     */
    private var audioService: AudioPlayerService? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses in onViewCreated depend on
     * that lifecycle order.
     */
    private var binding: PlayerAwareLayoutBinding? = null
    private var playButton: View? = null
    private var pauseButton: View? = null
    private var stopButton: View? = null


    /**
     * Called last in onViewCreated with the container from the inflated layout, after the control
     * handlers are attached.
     */
    protected abstract fun setupPlayerLayout(view: View, playerContainer: FrameLayout)

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PlayerAwareLayoutBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isTvMode = activity is TvMainActivity
        binding!!.playerControlsContainer.apply {
            // The empty listener makes the container clickable, so taps on it are handled here
            // instead of reaching views beneath it.
            setOnClickListener { /* Consume clicks */ }
        }

        //Controller actions
        pauseButton = view.findViewById(R.id.exo_pause)
        stopButton = view.findViewById(R.id.exo_stop)
        playButton = view.findViewById(R.id.exo_play)

        pauseButton!!.setOnClickListener {
            audioService?.let { service ->
                service.getActivePlayer()?.setPlayWhenReady(false)
                // The play handler compares this stamp with the time of the tap to decide whether
                // a plain resume is still allowed.
                service.pendingOffset = System.currentTimeMillis()
            }
        }

        stopButton!!.findViewById<View>(R.id.exo_stop).setOnClickListener {
            audioService?.stopSelf()
        }

        playButton!!.findViewById<View>(R.id.exo_play).setOnClickListener {
            audioService?.let { service ->
                val pendingStartTime = service.pendingOffset
                val now = System.currentTimeMillis()
                var needRetry = false

                if (pendingStartTime != null) {
                    // For example, a pause stamped 90,000 ms before the tap exceeds the 60,000 ms
                    // limit, so playback retries unless castPlayer.isCastSessionAvailable() is true.
                    val diff = now - pendingStartTime
                    // If > 1 Minute has passed
                    val isOneMinutePassed = diff > TimeUnit.MINUTES.toMillis(1)

                    // A long pause restarts playback unless casting
                    if (isOneMinutePassed && service.castPlayer?.isCastSessionAvailable() != true) {
                        needRetry = true
                    }
                } else {
                    // No recorded pause time: restart playback
                    needRetry = true
                }

                // --- EXECUTE ACTION ---
                if (needRetry) {
                    AudioPlayerService.retryPlayback(service)
                } else {
                    // Resume playback
                    service.getActivePlayer()?.setPlayWhenReady(true)
                }
            }
        }

        setupPlayerLayout(view, binding!!.fragemntContainerPlayerAware)
    }


    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val currentBinder = service as AudioPlayerService.MyBinder
            audioService = currentBinder.audioPlayerService
            // This listener feeds onPlayWhenReadyChanged, and detachPlayer removes it again.
            audioService?.exoPlayer?.addListener(this@PlayerAwareFragment)

            // The controls stay hidden whenever castPlayer.isCastSessionAvailable() is true. This is the same check
            // that skips the retry in the play handler.
            if(audioService?.castPlayer?.isCastSessionAvailable() == true){
                binding?.playerControlsContainer?.visibility = View.GONE
            } else {
                binding?.playerControlsContainer?.visibility = View.VISIBLE
                // The listener only reports later changes, so the row is synced once here with the
                // player's current state.
                updateVisibility(audioService?.exoPlayer?.getPlaybackState(), audioService?.exoPlayer?.playWhenReady)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Drops the service reference and hides the controls; the binding itself is still
            // released in onStop.
            detachPlayer()
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The playback state is read from the service's player, while playWhenReady comes from the
        // callback argument.
        updateVisibility(audioService?.exoPlayer?.getPlaybackState(), playWhenReady)
    }

    /**
     * For example, STATE_READY with playWhenReady false shows play and stop and hides pause, the
     * same set as STATE_IDLE. A null state, as when no service is bound, falls to the else branch
     * and hides the whole row.
     */
    fun updateVisibility(playbackState: Int?, playWhenReady: Boolean?){
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // Keep the current visibility while buffering
            }

            Player.STATE_ENDED -> {
                binding?.playerControlsContainer?.visibility = View.GONE
            }

            Player.STATE_IDLE -> {
                binding?.playerControlsContainer?.visibility = View.VISIBLE
                playButton?.visibility = View.VISIBLE
                pauseButton?.visibility = View.GONE
                stopButton?.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                if(playWhenReady == true){
                    binding?.playerControlsContainer?.visibility = View.VISIBLE
                    playButton?.visibility = View.GONE
                    pauseButton?.visibility = View.VISIBLE
                    stopButton?.visibility = View.VISIBLE
                } else {
                    binding?.playerControlsContainer?.visibility = View.VISIBLE
                    playButton?.visibility = View.VISIBLE
                    pauseButton?.visibility = View.GONE
                    stopButton?.visibility = View.VISIBLE
                }
            }

            else -> {
                binding?.playerControlsContainer?.visibility = View.GONE
            }
        }
    }

    private fun detachPlayer() {
        binding?.playerControlsContainer?.visibility = View.GONE // Hide UI if service is gone
        // The listener is removed before the reference is cleared, because afterwards the player
        // can no longer be reached.
        audioService?.exoPlayer?.removeListener(this)
        audioService = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references so the destroyed views are not held; audioService stays until
        // onStop.
        binding = null
        playButton = null
        stopButton = null
        pauseButton = null
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        val intent = Intent(requireContext(), AudioPlayerService::class.java)
        // Flag 0 binds without creating the service, so onServiceConnected fires only once the
        // service is running, started by other code.
        activity?.bindService(intent, serviceConnection, 0)
    }


    @CallSuper
    override fun onStop() {
        super.onStop()
        // Unbinding does not trigger onServiceDisconnected, so detachPlayer is called directly to
        // remove the listener and hide the controls.
        activity?.unbindService(serviceConnection)
        detachPlayer()
    }
}
