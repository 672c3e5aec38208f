/*
 * Holds direct references to the views of one layout: a toolbar, a progress bar, a frame container
 * and an included error section that has its own binding. Both inflate overloads build the layout
 * and pass the result to bind. bind looks up each required view by id and throws, naming the
 * resource of the first one absent. getRoot returns the LinearLayout root.
 */
package br.com.lordatro.beagle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import br.com.lordatro.beagle.R;

public final class BeagleActivityServerDrivenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, so its retry button is reached through this field.
   */
  @NonNull
  public final BeagleIncludeErrorServerDrivenBinding includeLayoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout serverDrivenContainer;

  @NonNull
  public final Toolbar toolbar;

  private BeagleActivityServerDrivenBinding(@NonNull LinearLayout rootView,
      @NonNull BeagleIncludeErrorServerDrivenBinding includeLayoutError,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout serverDrivenContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.includeLayoutError = includeLayoutError;
    this.progressBar = progressBar;
    this.serverDrivenContainer = serverDrivenContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeagleActivityServerDrivenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeagleActivityServerDrivenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can come from it. Attaching is done separately
    // below, which lets the caller choose.
    View root = inflater.inflate(R.layout.beagle_activity_server_driven, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeagleActivityServerDrivenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.include_layout_error;
      View includeLayoutError = rootView.findViewById(id);
      if (includeLayoutError == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A missing retry button inside the included
      // layout therefore throws from there before progress_bar is checked.
      BeagleIncludeErrorServerDrivenBinding bindingIncludeLayoutError = BeagleIncludeErrorServerDrivenBinding.bind(includeLayoutError);

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.server_driven_container;
      FrameLayout serverDrivenContainer = rootView.findViewById(id);
      if (serverDrivenContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException.
      return new BeagleActivityServerDrivenBinding((LinearLayout) rootView,
          bindingIncludeLayoutError, progressBar, serverDrivenContainer, toolbar);
    }
    // Reached only through a break. id still holds the lookup that failed: if progress_bar is
    // absent, id is R.id.progress_bar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
