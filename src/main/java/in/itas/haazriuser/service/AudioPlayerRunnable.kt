/*
 * Runs one service action chosen by an integer code. Codes 0, 1 and 2 stop playback, and any other
 * value, including 3 and negatives, starts the heartbeat.
 */
package `in`.itas.haazriuser.service

class AudioPlayerRunnable(private val service: AudioPlayerService, private val action: Int) :
        Runnable {
    override fun run() {
        when (action) {
            0 -> {
                service.stopPlaybackService()
            }
            1 -> {
                service.stopPlaybackService()
            }
            2 -> {
                service.stopPlaybackService()
            }
            3 -> {
                service.startHeartbeat()
            }
            else -> {
                service.startHeartbeat()
            }
        }
    }
}
