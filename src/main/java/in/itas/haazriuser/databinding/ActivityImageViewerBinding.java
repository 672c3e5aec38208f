/*
 * Pairs a FrameLayout root with a PhotoView child; both arrive already found from the caller, the
 * class only stores them, and getRoot returns the FrameLayout typed as such.
 */
package in.itas.haazriuser.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  public ActivityImageViewerBinding(@NonNull final FrameLayout rootView,
      @NonNull final PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
