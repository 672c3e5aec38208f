/*
 * Wraps a lambda as a LiveData Observer, so a fragment can subscribe with a plain function. The
 * kind value has no effect on what happens to the observed value.
 */
package `in`.itas.haazriuser.fragments

import androidx.lifecycle.Observer

class PreVideoFunctionObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    // Every case forwards the observed value to the wrapped callback.
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            else -> callback(value)
        }
    }
}
