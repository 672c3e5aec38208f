package `in`.itas.haazriuser.fragments

import com.github.prirodor.awesomeqr.RenderResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The rendered ID-card QR code goes to the card on the UI thread.
 */
class QrResultSuccess(private val fragment: IdCardFragment) : (RenderResult) -> Unit {
    override fun invoke(result: RenderResult) {
        fragment.activity?.runOnUiThread(DeferredFragmentTask(fragment, result, 0))
    }
}

/**
 * A QR code that could not be rendered is recorded, and the error dialog is shown.
 */
class QrResultError(private val fragment: IdCardFragment) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        FirebaseCrashlytics.getInstance().recordException(error)
        fragment.activity?.runOnUiThread(FragmentActionRunnable(fragment, 0))
    }
}
