/*
 * Wraps a layout whose root is a Spinner and exposes that single view both as the root and as
 * beagleSpinner. inflate creates the view and hands it to bind, which rejects null and casts. No
 * child lookup happens.
 */
package br.com.lordatro.beagle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lordatro.beagle.R;

public final class BeagleSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final Spinner rootView;

  @NonNull
  public final Spinner beagleSpinner;

  private BeagleSpinnerViewBinding(@NonNull Spinner rootView, @NonNull Spinner beagleSpinner) {
    this.rootView = rootView;
    this.beagleSpinner = beagleSpinner;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static BeagleSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeagleSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beagle_spinner_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeagleSpinnerViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Spinner throws ClassCastException. Both fields share one object.
    Spinner beagleSpinner = (Spinner) rootView;

    return new BeagleSpinnerViewBinding((Spinner) rootView, beagleSpinner);
  }
}
