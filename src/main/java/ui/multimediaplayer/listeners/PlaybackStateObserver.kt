/*
 * Reacts to value changes from the fragment, with eventType fixed at construction deciding how
 * each value is cast and which view it changes. Types 0 to 2 tint the next, previous and play
 * images green or gray from one-shot Boolean events. Type 3 shows a non-cancelable
 * end-of-transmission dialog, 4 shows or hides the controls layout, 5 toggles the time text, and
 * any other type sets or hides the title. The casts are unchecked, so each observer has to be
 * registered against a stream whose values match its eventType, or onChanged throws.
 */
package ui.multimediaplayer.listeners

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.upstream.HttpDataSource
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

// Observes the fragment's state; eventType selects which part of the UI is updated
class PlaybackStateObserver(private val fragment: MultimediaPlayerFragment, private val eventType: Int) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (eventType) {
            0 -> {
                // A null event leaves the tint unchanged. Only a consume() result of true gives
                // green, so false or null gives gray.
                val enabledEvent = event as ConsumableEvent<Boolean>?
                if (enabledEvent != null) {
                    if (enabledEvent.consume() == true) fragment.setImageTint(
                            fragment.binding?.nextImage,
                            android.R.color.holo_green_dark
                    ) else fragment.setImageTint(fragment.binding?.nextImage, android.R.color.darker_gray)
                }
            }
            1 -> {
                val enabledEvent = event as ConsumableEvent<Boolean>?
                if (enabledEvent != null) {
                    if (enabledEvent.consume() == true) fragment.setImageTint(
                            fragment.binding?.previousImage,
                            android.R.color.holo_green_dark
                    ) else fragment.setImageTint(fragment.binding?.previousImage, android.R.color.darker_gray)
                }
            }
            2 -> {
                val enabledEvent = event as ConsumableEvent<Boolean>?
                if (enabledEvent != null) {
                    if (enabledEvent.consume() == true) fragment.setImageTint(
                            fragment.binding?.playImage,
                            android.R.color.holo_green_dark
                    ) else fragment.setImageTint(fragment.binding?.playImage, android.R.color.darker_gray)
                }
            }
            3 -> {
                // Unlike types 0 to 2, a null event throws at the !! below. An event already
                // marked consumed is skipped without showing anything.
                val action = event as ConsumableEvent<Any?>?
                if (!action!!.consumed) {
                    if (action.consume() == true) {
                        // setCancelable(false) blocks back-press dismissal. The null button
                        // listener still lets Ok close the dialog.
                        val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                        alertDialogBuilder.setTitle(null).setMessage("Transmission has ended").setCancelable(false)
                                .setPositiveButton("Ok", null).show()
                    }
                }
            }
            4 -> {
                // A null event throws here too. A consume() result of true shows the controls, and
                // anything else makes them INVISIBLE, which keeps their layout space unlike GONE.
                val controlsEvent = event as ConsumableEvent<Boolean>?
                if (!controlsEvent!!.consumed) fragment.binding?.controlsLayout?.visibility =
                        if (controlsEvent.consume() == true) View.VISIBLE else View.INVISIBLE
            }
            5 -> {
                // This value is a plain Boolean rather than a ConsumableEvent, so a null value
                // fails the cast.
                val timerVisible = event as Boolean
                if (timerVisible) fragment.binding?.timeText?.visibility =
                        View.VISIBLE else {
                    fragment.binding?.timeText?.visibility = View.GONE
                    val exoPlayer = fragment.binding?.playerView?.player
                    if (null != exoPlayer) {
                        if (!exoPlayer.isPlaying) {
                            val throwable = fragment.binding?.playerView?.player?.playerError
                            val isHttpDataSourceError = throwable?.cause is HttpDataSource.HttpDataSourceException
                        }
                    }
                }
            }
            else -> {
                // TextUtils.isEmpty treats null and "" alike, so both hide the title.
                val title = event as String?
                if (TextUtils.isEmpty(title)) {
                    fragment.binding?.titleText?.visibility = View.GONE
                } else {
                    fragment.binding?.titleText?.visibility = View.VISIBLE
                    fragment.binding?.titleText?.text = title
                }
            }
        }
    }
}
