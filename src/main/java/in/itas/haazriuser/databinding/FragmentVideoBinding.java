/*
 * Binds a layout whose FrameLayout root holds a progress bar and an ExoPlayer PlayerView, stored
 * in container, progressBar and playerView. Only bind is provided, so the caller inflates the
 * layout and passes its root.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import in.itas.haazriuser.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView playerView;

  public FragmentVideoBinding(@NonNull FrameLayout container,
      @NonNull ProgressBar progressBar, @NonNull PlayerView playerView) {
    this.container = container;
    this.progressBar = progressBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  /**
   * The progress bar is looked up first, from id vodProgressLoading, and then the player, from
   * vodVideoView. If both are missing, the message names vodProgressLoading. The FrameLayout cast
   * happens only after both are found.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vodProgressLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vodVideoView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentVideoBinding((FrameLayout) rootView, progressBar, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
