/*
 * Runnable that hands its string to the fragment: kind 0 shows it as an error, any other kind
 * loads it as content.
 */
package `in`.itas.haazriuser.fragments

class BeagleFragmentTask(
    val fragment: BeagleFragment,
    val argument: String,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                fragment.showError(argument)
            }
            else -> {
                fragment.loadContent(argument)
            }
        }
    }
}
