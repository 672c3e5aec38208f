/*
 * Holds a FrameLayout root and six child views of a two-field form: a DateLayoutSpinner, two text
 * inputs with matching labels, and a progress bar. All arrive from the caller already found; the
 * class stores them and returns the root.
 */
package in.itas.haazriuser.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import in.itas.haazriuser.views.DateLayoutSpinner;

public final class ActivityLoginImageTealBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DateLayoutSpinner dateLayoutSpinner;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Arguments map one to one onto fields; the two inputs and the two labels share types, so
   * swapping either pair still compiles but binds the wrong views.
   */
  public ActivityLoginImageTealBinding(@NonNull final FrameLayout rootView,
      @NonNull final DateLayoutSpinner dateLayoutSpinner,
      @NonNull final TextInputEditText firstInput, @NonNull final TextInputEditText secondInput,
      @NonNull final ProgressBar progressBar, @NonNull final TextView firstLabel,
      @NonNull final TextView secondLabel) {
    this.rootView = rootView;
    this.dateLayoutSpinner = dateLayoutSpinner;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.progressBar = progressBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
