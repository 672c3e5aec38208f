/*
 * Wraps a lambda as a LiveData Observer, so one class can serve many subscriptions told apart by
 * caseIndex. The index never changes the outcome. Indexes 0 through 28 and any other value all
 * pass the observed value, including null, to callback as is.
 */
package `in`.itas.haazriuser.fragments

import androidx.lifecycle.Observer

class SwitchFunctionObserver(
    val caseIndex: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    // Every case forwards the observed value to the wrapped callback.
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            14 -> callback(value)
            15 -> callback(value)
            16 -> callback(value)
            17 -> callback(value)
            18 -> callback(value)
            19 -> callback(value)
            20 -> callback(value)
            21 -> callback(value)
            22 -> callback(value)
            23 -> callback(value)
            24 -> callback(value)
            25 -> callback(value)
            26 -> callback(value)
            27 -> callback(value)
            28 -> callback(value)
            else -> callback(value)
        }
    }
}
