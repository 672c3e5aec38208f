package in.itas.haazriuser.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View, not a layout type. The constructor takes imageView before container
 * and divider after progressBar, which differs from the field order. Arguments must follow the
 * parameter order.
 */
public final class FragmentIdCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public FragmentIdCardBinding(@NonNull final View rootView, @NonNull final Button button,
      @NonNull final ImageView imageView, @NonNull final LinearLayout container,
      @NonNull final ProgressBar progressBar, @NonNull final View divider,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.divider = divider;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
