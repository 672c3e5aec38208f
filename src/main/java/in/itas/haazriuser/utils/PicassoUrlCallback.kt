/*
 * Picasso callback that, on error, loads the given URL into the given ImageView once more, with no
 * further callback.
 */
package `in`.itas.haazriuser.utils

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PicassoUrlCallback(val imageView: ImageView, val url: String) : Callback {

    override fun onSuccess() {}

    override fun onError(e: Exception) {
        Picasso.get().load(url).into(imageView, null)
    }

}
