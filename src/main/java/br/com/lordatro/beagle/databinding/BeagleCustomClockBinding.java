/*
 * Wraps a layout whose root is itself a TextClock and exposes that one view both as the root and
 * as clockBeagleComp. inflate creates the view and hands it to bind, which only checks for null
 * and casts. With no child lookup, no view can be reported missing.
 */
package br.com.lordatro.beagle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lordatro.beagle.R;

public final class BeagleCustomClockBinding implements ViewBinding {
  @NonNull
  private final TextClock rootView;

  @NonNull
  public final TextClock clockBeagleComp;

  private BeagleCustomClockBinding(@NonNull TextClock rootView,
      @NonNull TextClock clockBeagleComp) {
    this.rootView = rootView;
    this.clockBeagleComp = clockBeagleComp;
  }

  @Override
  @NonNull
  public TextClock getRoot() {
    return rootView;
  }

  @NonNull
  public static BeagleCustomClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeagleCustomClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beagle_custom_clock, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeagleCustomClockBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextClock throws ClassCastException. Both fields end up referencing the
    // same object.
    TextClock clockBeagleComp = (TextClock) rootView;

    return new BeagleCustomClockBinding((TextClock) rootView, clockBeagleComp);
  }
}
