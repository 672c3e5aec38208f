package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import br.com.lordatro.beagle.android.utils.loadView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.databinding.FragmentBeagleBinding

/**
 * This fragment displays beagle components in a frame, along with some fallback views for progress
 * and error handling.
 */
abstract class BeagleFragment : Fragment() {
  /**
   * Every helper below compares the current thread with the main looper's thread. Off-main calls
   * are posted through the activity, and they are dropped when the fragment has no activity.
   */
  companion object {
    /**
     * Shows error segment after checking if the request arrives from the main thread. Direct
     * processing is initiated if the request arrives directly, otherwise it is punted to the UI
     * thread via the activity runnable.
     *
     * @param fragment The BeagleFragment instance to apply the error action to.
     */
    fun showErrorSafely(fragment: BeagleFragment) {
      if (Looper.getMainLooper().thread == Thread.currentThread()) {
        // Passing null keeps the error text already set on txtError.
        fragment.showError(null)
      } else {
        fragment.activity?.runOnUiThread { fragment.showError(null) }
      }
    }
  }

  /**
   * Null before onCreateView and after onDestroyView. All view updates use safe calls, so late
   * callbacks become no-ops instead of crashing.
   */
  var binding: FragmentBeagleBinding? = null

  /**
   * Called only from the retry button in the error segment.
   */
  abstract fun onRetry()

  /**
   * (Re)loads the screen this fragment shows.
   */
  abstract fun loadScreen()

  /**
   * Displays progress segment.
   */
  fun showProgress() {
    binding?.linError?.visibility = View.GONE
    binding?.progressBar?.visibility = View.VISIBLE
    binding?.rootLayout?.visibility = View.GONE
  }

  /**
   * Displays error segment with [errorMsg], if provided.
   *
   * @param errorMsg The error message to be displayed to the user. If null, the current error
   *  text is left unchanged.
   */
  fun showError(errorMsg: String?) {
    if (errorMsg != null) {
      binding?.textView?.text = errorMsg
    }

    binding?.linError?.visibility = View.VISIBLE
    binding?.progressBar?.visibility = View.GONE
    binding?.rootLayout?.visibility = View.GONE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = FragmentBeagleBinding.inflate(inflater, container, false)
    .apply { binding = this }
    .root

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Non-null here because onCreateView assigned it just before.
    binding!!.button.setOnClickListener { onRetry() }
  }

  /**
   * Displays the provided Beagle screen JSON after checking if the request arrives from the main
   * thread. Direct processing is initiated if the request arrives directly, otherwise it is
   * punted to the UI thread via the activity runnable.
   *
   * @param screenJson The Beagle screen JSON to be loaded.
   */
  @UiThread
  fun loadContentOnUiThread(screenJson: String?) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
      loadContent(screenJson)
    } else {
      activity?.runOnUiThread { loadContent(screenJson) }
    }
  }

  /**
   * Displays progress segment after checking if the request arrives from the main thread.
   * Direct processing is initiated if the request arrives directly, otherwise it is punted to the
   * UI thread via the activity runnable.
   */
  @UiThread
  fun showProgressOnUiThread() {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
      showProgress()
    } else {
      activity?.runOnUiThread { showProgress() }
    }
  }

  /**
   * Displays the provided Beagle screen JSON in the frame provided. If the JSON is processed
   * incorrectly, the error fallback view will be shown.
   *
   * @param screenJson The Beagle screen JSON to be loaded.
   */
  fun loadContent(screenJson: String?) {
    // A null screenJson skips loading but still hides progress and error, leaving the frame
    // visible with its previous content.
    try {
      // Start by attempting to load the content into the Beagle frame container, if we are
      // provided with a screenJson
      screenJson?.let { safeScreenJson ->
        binding?.rootLayout?.let { safeFrameContainer ->
          safeFrameContainer.loadView(this, safeScreenJson)
        }
      }

      // If no exception was generated while the beagle screen JSON was being processed, there
      // is no need to display the error fallback view, hence we hide that here. However, the
      // binding could be null, so we only change the views if they are defined.
      binding?.linError?.visibility = View.GONE
      binding?.progressBar?.visibility = View.GONE
      binding?.rootLayout?.visibility = View.VISIBLE
    } catch (e: Exception) {
      // If an exception was generated during the loadView call above, we display the error
      // fallback view. The exception is also logged using FirebaseCrashlytics.
      FirebaseCrashlytics.getInstance().recordException(e)
      // The message shown is whatever txtError already holds, since a null message is passed on.
      showErrorSafely(this)
    }
  }
}
