/*
 * Shows a modal alert with a single Ok button. Back and outside taps cannot dismiss it.
 */
package `in`.itas.haazriuser.extensions

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

fun Activity.showAlertDialog(title: String?, msg: String, listener: DialogInterface.OnClickListener?){
    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Ok", listener)
            .show()
}
