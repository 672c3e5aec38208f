/*
 * Binds a layout made of a single plain View with no children and exposes it both as the root and
 * as divider. inflate creates it and passes it to bind. bind does no lookup or cast, so any
 * non-null view is accepted.
 */
package br.com.lordatro.beagle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lordatro.beagle.R;

public final class BeagleDividerHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private BeagleDividerHorizontalBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BeagleDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeagleDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beagle_divider_horizontal, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeagleDividerHorizontalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the divider itself, so both fields refer to one view and no id is searched.
    View divider = rootView;

    return new BeagleDividerHorizontalBinding(rootView, divider);
  }
}
