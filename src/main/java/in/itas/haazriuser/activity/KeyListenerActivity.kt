/*
 * Hands key-down events to registered listeners before the normal activity handling, and drops all
 * listeners when the activity is destroyed.
 */
package `in`.itas.haazriuser.activity

import android.view.KeyEvent

import androidx.annotation.CallSuper

import java.util.LinkedHashSet

open class KeyListenerActivity : BaseSessionActivity() {
    /**
     * LinkedHashSet asks listeners in the order they were added and ignores a listener added
     * twice.
     */
    val keyListeners = LinkedHashSet<KeyDownListener>()

    @CallSuper
    final override fun onDestroy() {
        super.onDestroy()
        // Clearing releases the listeners, which may hold references to views of this screen.
        keyListeners.clear()
    }

    // The first listener that consumes the key event keeps it from the default handling
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        for (keyDownListener in keyListeners) {
            if (keyDownListener.onKeyDown(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun interface KeyDownListener {
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    }
}
