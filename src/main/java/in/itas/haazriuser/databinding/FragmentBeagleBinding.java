/*
 * Inflates fragment_beagle, or binds an existing view, and exposes five required children: a
 * container FrameLayout, a retry button, an error row with its text, and a progress bar. Both
 * inflate overloads add the root to parent if asked and then call bind, which checks the five ids
 * in a fixed order and throws for the first one absent.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itas.haazriuser.R;

public final class FragmentBeagleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view whose id is btnRetry.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linError;

  /**
   * Child with id beagleFrameContainer, a different FrameLayout from the root that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the view whose id is txtError.
   */
  @NonNull
  public final TextView textView;

  public FragmentBeagleBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout rootLayout, @NonNull final Button button,
      @NonNull final LinearLayout linError, @NonNull final ProgressBar progressBar,
      @NonNull final TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.linError = linError;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeagleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeagleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_beagle, parent, false);
    // The root is attached before bind checks children, so an absent child throws after parent
    // already holds the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeagleBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Checks run as beagleFrameContainer, btnRetry, linError, progressBar, txtError; if both
    // linError and txtError are absent, the message names linError because it is tested first.
    missingId: {
      id = R.id.beagleFrameContainer;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linError;
      LinearLayout linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Root cast to FrameLayout; another root type throws ClassCastException.
      return new FragmentBeagleBinding((FrameLayout) rootView, rootLayout, button, linError, progressBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
