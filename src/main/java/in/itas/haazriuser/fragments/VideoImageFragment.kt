/*
 * Holds only the entitlement key constant; the class declares nothing else.
 */
package `in`.itas.haazriuser.fragments

class VideoImageFragment {

    companion object {
        const val ENTITLEMENT_KEY = "entitlement"
    }
}
