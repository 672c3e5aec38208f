// Stand-in for ExoPlayer's cast extension (not served; no cast device is here): a player that holds the media
// it is given, and a session that is never available, so playback stays local.
package com.google.android.exoplayer2.ext.cast

import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()
    fun onCastSessionUnavailable()
}

interface MediaItemConverter

class DefaultMediaItemConverter : MediaItemConverter

class CastPlayer(private val castContext: CastContext, private val converter: MediaItemConverter) :
    SimpleBasePlayer(Looper.getMainLooper()) {
    private var listener: SessionAvailabilityListener? = null
    private var items: List<MediaItem> = emptyList()
    private var playWhenReady = false

    /**
     * The listener is kept but never called here; ExoPlayer's CastPlayer calls it as cast sessions
     * start and end.
     */
    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        this.listener = listener
    }

    /** No cast receiver can be reached here. */
    fun isCastSessionAvailable(): Boolean = false

    /**
     * Reports READY whenever media is held; this stub reports no position or buffering and sends
     * nothing to a receiver.
     */
    override fun getState(): State = State.Builder()
        .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
        .setPlaylist(items.mapIndexed { i, item -> MediaItemData.Builder(i).setMediaItem(item).build() })
        .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        .setPlaybackState(if (items.isEmpty()) Player.STATE_IDLE else Player.STATE_READY)
        .build()

    override fun handleSetMediaItems(mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<*> {
        items = ImmutableList.copyOf(mediaItems)
        return Futures.immediateVoidFuture()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        this.playWhenReady = playWhenReady
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        playWhenReady = false
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> = Futures.immediateVoidFuture()
}
