/*
 * Exposes a caller-supplied root view through getRoot; the final field fixes the reference at
 * construction, and no children are looked up.
 */
package in.itas.haazriuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields but its root view.
 */
public final class AttributeTitleNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public AttributeTitleNameBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
