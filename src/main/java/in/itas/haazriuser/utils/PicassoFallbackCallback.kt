/*
 * Picasso callback that ignores success and, on error, issues one more request built from a null
 * path.
 */
package `in`.itas.haazriuser.utils

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PicassoFallbackCallback : Callback {

    override fun onSuccess() {}

    override fun onError(e: Exception) {
        val creator = Picasso.get().load(null as String?)
        creator.error(0)
        creator.into(null, null)
    }

}
