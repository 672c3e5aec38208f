package in.itas.haazriuser.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView. The constructor takes the button first and the root second.
 */
public final class FragemntTvSettingsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final Button button;

  public FragemntTvSettingsBinding(@NonNull final Button button,
      @NonNull final TextView rootView) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
