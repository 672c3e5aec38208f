/*
 * A callback with no arguments, fired when the observed volume changes.
 */
package `in`.itas.haazriuser.misc

interface OnAudioVolumeChangedListener {
    fun onVolumeChanged()
}
