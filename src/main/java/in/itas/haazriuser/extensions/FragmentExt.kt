/*
 * Fragment helpers that build and show AlertDialogs with the fragment's context. There is a yes/no
 * confirm dialog, an Ok-only dialog with a choice of cancellability, and a variant that can close
 * the host activity when Ok is pressed. Each one silently shows nothing when the fragment has no
 * context.
 */
package `in`.itas.haazriuser.extensions

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * The dialog is cancellable, so dismissing it by back press or an outside tap calls neither
 * listener.
 */
fun Fragment.showConfirmDialog(title: String?, msg: String, positiveBtnText:String = "Yes", negBtnText:String = "No",listener: DialogInterface.OnClickListener? = null,negListener:DialogInterface.OnClickListener? = null){
    // The context is null while the fragment is not attached, and then no dialog is shown.
    if(context!=null) {
        AlertDialog.Builder(context!!)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(positiveBtnText, listener)
                .setNegativeButton(negBtnText, negListener)
                .show()
    }
}

/**
 * Passing false for cancellable forces the user to press Ok to close it.
 */
fun Fragment.showCancellableDialog(title: String?, msg: String,cancellable:Boolean,listener: DialogInterface.OnClickListener?){
        if(context!=null) {
            AlertDialog.Builder(context!!)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(cancellable)
                    .setPositiveButton("Ok", listener)
                    .show()
        }
}

/**
 * A message the user can only acknowledge; with closeOnCallback, Ok also closes the screen.
 */
fun Fragment.showCancellableDialog(title: String? = null, message: String, closeOnCallback: Boolean) =
    showCancellableDialog(title, message, false) { _, _ -> if (closeOnCallback) activity?.finish() }

/**
 * A confirm dialog whose negative button shows only when its text is given.
 */
fun Fragment.showConfirmDialogWithDefaults(title: String?, message: String, positiveText: String = "Ok",
                                           negativeText: String? = null, listener: DialogInterface.OnClickListener? = null) {
    // let reads the context once and uses that non-null value, unlike the double reads with !!
    // above.
    context?.let {
        AlertDialog.Builder(it)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .apply { if (negativeText != null) setNegativeButton(negativeText, null) }
                .show()
    }
}
