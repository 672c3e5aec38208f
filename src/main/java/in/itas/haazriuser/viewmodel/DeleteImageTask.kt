/*
 * Deletes the file whose path is held in the image information's text, catching any exception and
 * reporting it to Crashlytics instead of letting it escape run. Both mode branches perform the
 * same deletion.
 */
package `in`.itas.haazriuser.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.data.ImageInformation
import java.io.File

class DeleteImageTask(private val mode: Int, private val imageInfo: ImageInformation) :
    Runnable {
    override fun run() {
        when(mode){
            0->{
                try {
                    with(File(imageInfo.text)){
                        // The boolean result of delete is discarded, so a missing or undeletable
                        // file passes silently.
                        delete()
                    }
                }catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            else->{
                try {
                    with(File(imageInfo.text)){
                        delete()
                    }
                }catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
