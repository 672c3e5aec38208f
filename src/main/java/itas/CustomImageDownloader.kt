package itas

import android.widget.ImageView
import br.com.lordatro.beagle.android.annotation.BeagleComponent
import br.com.lordatro.beagle.android.imagedownloader.BeagleImageDownloader
import br.com.lordatro.beagle.android.widget.RootView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@BeagleComponent
class CustomImageDownloader : BeagleImageDownloader {
    override fun download(url: String, imageView: ImageView, rootView: RootView) {
        val creator = Picasso.get().load(url)
        creator.fit()
        creator.noFade()
        creator.noPlaceholder()
        // Only a failed first load triggers further work; success needs no handling.
        creator.into(imageView, object : Callback {
            override fun onSuccess() {
            }

            // Retry the load once when the first attempt fails
            override fun onError(e: Exception?) {
                val retryCreator = Picasso.get().load(url)
                retryCreator.noFade()
                retryCreator.noPlaceholder()
                // The retry repeats noFade and noPlaceholder but not fit, and passes no callback,
                // so a second failure is not retried.
                retryCreator.into(imageView, null)
            }
        })
    }
}
