/*
 * Finishes the given ImagePickerActivity whenever the dialog this listener is attached to is
 * cancelled.
 */
package app.ui.listeners

import android.content.DialogInterface
import `in`.itas.haazriuser.activity.ImagePickerActivity

class ImagePickerCancelListener(private val activity: ImagePickerActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        this.activity.finish()
    }

}
