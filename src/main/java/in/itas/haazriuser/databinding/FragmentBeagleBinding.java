package in.itas.haazriuser.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and rootLayout are separate FrameLayout fields. getRoot returns rootView, not
 * rootLayout. The constructor takes rootLayout second and the button third, which differs from the
 * field order.
 */
public final class FragmentBeagleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  public FragmentBeagleBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout rootLayout, @NonNull final Button button,
      @NonNull final LinearLayout container, @NonNull final ProgressBar progressBar,
      @NonNull final TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
