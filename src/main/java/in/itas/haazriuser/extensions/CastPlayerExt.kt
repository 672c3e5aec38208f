/*
 * Holds a shared set of Cast session listeners and a private listener that relays each
 * availability change to all of them.
 */
package `in`.itas.haazriuser.extensions

import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener

/**
 * As a HashSet, a listener added twice is notified only once.
 */
val listeners = HashSet<SessionAvailabilityListener>()

// Forwards session callbacks to every registered listener
private val sessionListener = object : SessionAvailabilityListener {
    override fun onCastSessionAvailable() {
        listeners.forEach { it.onCastSessionAvailable() }
    }

    override fun onCastSessionUnavailable() {
        listeners.forEach { it.onCastSessionUnavailable() }
    }
}
