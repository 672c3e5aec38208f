/*
 * Plays a live stream held by AudioPlayerService and shows that service's player, a poster, a
 * buffering spinner, passing messages and the stream's status. onCreate starts the service with
 * the stream arguments, and it registers the network callback, the broadcast receiver and the
 * volume observer once per view model. onStart binds to the running service and listens for local
 * broadcasts, and onStop undoes both. The player reaches the view either when the binding connects
 * or when a "player_setup" broadcast arrives. View model events reach the screen through
 * PlaybackStateObserver kinds 0 to 5.
 */
package `in`.itas.haazriuser.activity.ui.multimediaplayer

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.Player
import com.squareup.picasso.Picasso
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.databinding.MultimediaPlayerFragmentBinding
import `in`.itas.haazriuser.extensions.hasVideoTrack
import `in`.itas.haazriuser.misc.AudioVolumeObserver
import `in`.itas.haazriuser.service.AudioPlayerService
import ui.multimediaplayer.listeners.ControlsTouchListener
import ui.multimediaplayer.listeners.DelayedActionRunnable
import ui.multimediaplayer.listeners.FinishActivityClickListener
import ui.multimediaplayer.listeners.PlaybackStateObserver
import ui.multimediaplayer.listeners.SystemUiVisibilityListener

/**
 * The live stream screen: the stream plays in AudioPlayerService, whose player this screen shows,
 * with the poster for a stream without video, the stream's status and messages, and fullscreen.
 */
class MultimediaPlayerFragment : Fragment(), Player.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Service and broadcast callbacks can arrive
     * while it is null, so they reach it through safe calls.
     */
    var binding: MultimediaPlayerFragmentBinding? = null
    /**
     * Uses the main looper despite its name, so its delayed runnables touch views on the UI
     * thread. onDestroyView drops all of them.
     */
    val backgroundHandler = Handler(Looper.getMainLooper())
    private val viewModel: MultimediaPlayerViewModel by viewModels()
    /**
     * Non-null only from onServiceConnected until onServiceDisconnected or onStop.
     */
    private var audioService: AudioPlayerService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds only for the binder of the in-process AudioPlayerService.
            audioService = (service as AudioPlayerService.MyBinder).audioPlayerService
            // Covers a service that already has a player. A player made later is announced by the
            // "player_setup" broadcast.
            attachPlayer()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            audioService = null
        }
    }

    /**
     * Receives only between onStart and onStop, so the poll, cast and setup events reach the
     * screen only while it is visible.
     */
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "player_setup" -> {
                    attachPlayer()
                    // After the player is attached, generalEvent is raised with true for the kind
                    // 2 observer.
                    viewModel.generalEvent.value = ConsumableEvent(true)
                }
                // Casting plays elsewhere, so the local controls hide while it lasts.
                "cast_available" -> viewModel.stopEvent.value =
                    ConsumableEvent(!intent.getBooleanExtra("cast_status", false))
                "poll_event" -> when (intent.getSerializableExtra("poll_status") as AudioPlayerService.PollStatus?) {
                    AudioPlayerService.PollStatus.POLLING -> showMessage("The stream has paused. Waiting for it to resume")
                    AudioPlayerService.PollStatus.STREAM_RESUMED -> showMessage("The stream has resumed")
                    AudioPlayerService.PollStatus.STREAM_ENDED -> viewModel.streamEnded.value = ConsumableEvent(true)
                    // The dialog cannot be cancelled, so only its Ok button, handled by
                    // FinishActivityClickListener kind 0, closes it.
                    AudioPlayerService.PollStatus.POLLING_ENDED -> AlertDialog.Builder(requireContext())
                        .setMessage("The stream did not resume. Please try again later.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", FinishActivityClickListener(this@MultimediaPlayerFragment, 0))
                        .show()
                    // A broadcast without "poll_status" gives null and is ignored.
                    null -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments.
        val args = requireArguments()
        val streamUrl = args.getString("stream_url")
        val context = requireContext()
        // Opened again from the notification, there is no URL: the running stream is shown.
        if (streamUrl != null) {
            // Starting the service, and not only binding to it, keeps the stream running after
            // this screen unbinds. A missing "stream_type" is sent as 0.
            context.startService(Intent(context, AudioPlayerService::class.java)
                .putExtra("stream_url", streamUrl)
                .putExtra("stream_type", args.getInt("stream_type"))
                .putExtra("stream_entitlement_name", args.getString("stream_entitlement_name")))
        }
        // A view model kept across fragment re-creation already has its observer, so these
        // registrations happen once per view model, not once per fragment.
        if (viewModel.volumeObserver == null) {
            viewModel.connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            viewModel.connectivityManager.registerDefaultNetworkCallback(viewModel.networkCallback)
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(viewModel.receiver, IntentFilter("esatsang_fcm_broadcast"))
            // The application context keeps the observer from holding this activity.
            viewModel.volumeObserver = AudioVolumeObserver(context.applicationContext).also { it.register(viewModel) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MultimediaPlayerFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe here because onCreateView has just set it.
        val binding = binding!!
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        binding.controlsLayout.setOnTouchListener(ControlsTouchListener(this))
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        // Without a poster URL, the thumbnail keeps whatever the layout gives it.
        requireArguments().getString("stream_poster_url")?.let { Picasso.get().load(it).into(binding.thumbnailImage) }
        // Kind 6 is called directly with the entitlement name, once per view, instead of through
        // LiveData.
        PlaybackStateObserver(this, 6).onChanged(requireArguments().getString("stream_entitlement_name"))

        // Bound to viewLifecycleOwner, so these observers go away with the view, and a new view
        // registers fresh ones.
        viewModel.satsangJoined.observe(viewLifecycleOwner, PlaybackStateObserver(this, 0))
        viewModel.streamStarted.observe(viewLifecycleOwner, PlaybackStateObserver(this, 1))
        viewModel.generalEvent.observe(viewLifecycleOwner, PlaybackStateObserver(this, 2))
        viewModel.streamEnded.observe(viewLifecycleOwner, PlaybackStateObserver(this, 3))
        viewModel.stopEvent.observe(viewLifecycleOwner, PlaybackStateObserver(this, 4))
        viewModel.networkLost.observe(viewLifecycleOwner, PlaybackStateObserver(this, 5))
        // A null message is skipped.
        viewModel.volumeMessage.observe(viewLifecycleOwner) { message -> message?.let { showMessage(it) } }
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        LocalBroadcastManager.getInstance(context).registerReceiver(playerReceiver,
            IntentFilter().apply { addAction("player_setup"); addAction("cast_available"); addAction("poll_event") })
        // Flags 0 do not create the service, so the connection comes only while the service
        // started in onCreate, or earlier, is running.
        context.bindService(Intent(context, AudioPlayerService::class.java), serviceConnection, 0)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(playerReceiver)
        // onServiceDisconnected does not run on a normal unbind, so the listener is removed and
        // the reference cleared here.
        requireContext().unbindService(serviceConnection)
        audioService?.exoPlayer?.removeListener(this)
        audioService = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backgroundHandler.removeCallbacksAndMessages(null)
        binding = null
    }

    /** Puts the service's player on the view; the poster shows while the stream has no video. */
    private fun attachPlayer() {
        // Returns quietly while there is no service or no active player.
        val player = audioService?.getActivePlayer() ?: return
        binding?.playerView?.player = player
        // The listener goes on exoPlayer, while the view shows getActivePlayer().
        audioService?.exoPlayer?.addListener(this)
        // Sets the poster for the current tracks at once instead of waiting for the next track
        // change.
        onTracksChanged(player.currentTracks)
    }

    override fun onTracksChanged(tracks: com.google.android.exoplayer2.Tracks) {
        // Reads the service's exoPlayer, not the tracks argument. With no service, the `== true`
        // test counts as no video, so the poster shows.
        val hasVideo = audioService?.exoPlayer?.hasVideoTrack() == true
        binding?.thumbnailImage?.visibility = if (hasVideo) View.GONE else View.VISIBLE
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only STATE_BUFFERING shows the spinner. Idle, ready and ended all hide it.
        binding?.progressBar?.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
    }

    /** A passing message, hidden again after five seconds. */
    private fun showMessage(message: String) {
        binding?.durationText?.text = message
        binding?.durationText?.visibility = View.VISIBLE
        // Each call posts its own 5000 ms runnable on the main handler. onDestroyView removes any
        // that are still pending.
        backgroundHandler.postDelayed(DelayedActionRunnable(this, 0), 5000L)
    }

    @Suppress("DEPRECATION")
    fun enterFullscreen() {
        binding?.toolbar?.visibility = View.GONE
        // Fullscreen and hidden navigation together with IMMERSIVE keep the bars away while the
        // user touches the screen, until an edge swipe brings them back.
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun setImageTint(view: ImageView?, @ColorRes color: Int) {
        // The color resource becomes one color for every state. A null view is ignored.
        view?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color))) }
    }
}
