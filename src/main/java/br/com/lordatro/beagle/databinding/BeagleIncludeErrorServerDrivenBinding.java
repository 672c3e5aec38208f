/*
 * Binds a LinearLayout-rooted layout containing a retry button. It works on its own through
 * inflate, or nested from BeagleActivityServerDrivenBinding.bind, which passes it the included
 * root. bind finds the button by id and throws NullPointerException with the resource name if it
 * is absent. It does not check for a null root first, so a null argument fails on the findViewById
 * call.
 */
package br.com.lordatro.beagle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lordatro.beagle.R;

public final class BeagleIncludeErrorServerDrivenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetry;

  private BeagleIncludeErrorServerDrivenBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRetry) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeagleIncludeErrorServerDrivenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeagleIncludeErrorServerDrivenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beagle_include_error_server_driven, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeagleIncludeErrorServerDrivenBinding bind(@NonNull View rootView) {
    // The id is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = rootView.findViewById(id);
      if (buttonRetry == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other type throws ClassCastException.
      return new BeagleIncludeErrorServerDrivenBinding((LinearLayout) rootView, buttonRetry);
    }
    // Reached only through the break, when id still holds R.id.buttonRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
