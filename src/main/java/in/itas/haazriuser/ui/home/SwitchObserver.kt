/*
 * LiveData Observer that hands every changed value, null included, to the handler lambda given at
 * construction.
 */
package `in`.itas.haazriuser.ui.home

import androidx.lifecycle.Observer

class SwitchObserver(
    private val caseIndex: Int,
    private val handler: (Any?) -> Unit
) : Observer<Any?> {
    // Every case forwards the value to the handler
    override fun onChanged(t: Any?) {
        // caseIndex picks a branch but not a result: with index 3, 12 or an unmatched 99, the
        // handler is called once with the same t, so observers built with different indices behave
        // identically.
        when (caseIndex) {
            0 -> {
                handler(t)

            }
            1 -> {

                handler(t)
            }
            2 -> {

                handler(t)
            }
            3 -> {
                handler(t)
            }
            4 -> {
                handler(t)
            }
            5 -> {
                handler(t)
            }
            6 -> {
                handler(t)
            }
            7 -> {
                handler(t)
            }
            8 -> {
                handler(t)
            }
            9 -> {
                handler(t)
            }
            10 -> {
                handler(t)
            }
            11 -> {
                handler(t)
            }
            12 -> {
                handler(t)
            }
            else -> {
                handler(t)
            }

        }
    }
}
